package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiActivateWalletItemResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiActivateWalletItemResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("walletItem", "success",
      "activationFailureReason")

  private val nullableApiWalletItemAdapter: JsonAdapter<ApiWalletItem?> =
      moshi.adapter<ApiWalletItem?>(ApiWalletItem::class.java, emptySet(), "walletItem")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "success")

  private val nullableActivationFailureReasonAdapter: JsonAdapter<ActivationFailureReason?> =
      moshi.adapter<ActivationFailureReason?>(ActivationFailureReason::class.java, emptySet(),
      "activationFailureReason")

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("ApiActivateWalletItemResponse").append(')')
    }

  /**
   * walletItem and activationFailureReason stay null when they are absent or null.
   */
  override fun fromJson(reader: JsonReader): ApiActivateWalletItemResponse {
    var walletItem: ApiWalletItem? = null
    // This is kept nullable so a missing key can be told apart from false.
    var success: Boolean? = null
    var activationFailureReason: ActivationFailureReason? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> walletItem = nullableApiWalletItemAdapter.fromJson(reader)
        // An explicit JSON null for success throws instead of defaulting to false.
        1 -> success = booleanAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("success", "success", reader)
        2 -> activationFailureReason = nullableActivationFailureReasonAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value is skipped whole, including any nested object or array.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiActivateWalletItemResponse(
        walletItem = walletItem,
        success = success ?: throw Util.missingProperty("success", "success", reader),
        activationFailureReason = activationFailureReason
    )
  }

  /**
   * Only a null response object throws. Null walletItem or activationFailureReason are written as
   * fields.
   */
  override fun toJson(writer: JsonWriter, value_: ApiActivateWalletItemResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("walletItem")
    nullableApiWalletItemAdapter.toJson(writer, value_.walletItem)
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("activationFailureReason")
    nullableActivationFailureReasonAdapter.toJson(writer, value_.activationFailureReason)
    writer.endObject()
  }
}
