/*
 * Converts ApiReservationPaymentResponse to and from JSON by handing each field to a Moshi adapter
 * looked up once from the Moshi passed in. Reading matches keys against a fixed options table and
 * collects values in locals. It skips unknown keys and builds the object only after the JSON
 * object ends, so keys may arrive in any order. Writing emits all six key names in a fixed order.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiReservationPaymentResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiReservationPaymentResponse>() {
  public override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("ApiReservationPaymentResponse").append(')')
  }

  /**
   * selectName returns an index into this list, from 0 for "resultCode" to 5 for
   * "refusalReasonCode", or -1 for any other key. Reordering or inserting names means renumbering
   * the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("resultCode",
      "merchantReference", "pspReference", "action", "refusalReason", "refusalReasonCode")

  private val adyenResultCodeAdapter: JsonAdapter<AdyenResultCode> =
      moshi.adapter(AdyenResultCode::class.java, emptySet(), "resultCode")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "merchantReference")

  private val nullableAdyenPaymentResponseActionAdapter:
      JsonAdapter<AdyenPaymentResponseAction?> =
      moshi.adapter(AdyenPaymentResponseAction::class.java, emptySet(), "actionObject")

  private val nullableAdyenRefusalReasonAdapter: JsonAdapter<AdyenRefusalReason?> =
      moshi.adapter(AdyenRefusalReason::class.java, emptySet(), "refusalReason")

  /**
   * javaObjectType asks for the boxed Integer adapter so that refusalReasonCode can hold null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "refusalReasonCode")

  public override fun fromJson(reader: JsonReader): ApiReservationPaymentResponse {
    var resultCode: AdyenResultCode? = null
    var merchantReference: String? = null
    var pspReference: String? = null
    var actionObject: AdyenPaymentResponseAction? = null
    var refusalReason: AdyenRefusalReason? = null
    var refusalReasonCode: Int? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // resultCode is the one required field: an explicit JSON null throws here at once, while
        // an absent key is caught after the loop.
        0 -> resultCode = adyenResultCodeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("resultCode", "resultCode", reader)
        1 -> merchantReference = nullableStringAdapter.fromJson(reader)
        2 -> pspReference = nullableStringAdapter.fromJson(reader)
        3 -> actionObject = nullableAdyenPaymentResponseActionAdapter.fromJson(reader)
        4 -> refusalReason = nullableAdyenRefusalReasonAdapter.fromJson(reader)
        5 -> refusalReasonCode = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"resultCode": ..., "extra": 1} yields an object whose other five fields are null,
    // because the unknown key was skipped; {} throws missingProperty for resultCode.
    return ApiReservationPaymentResponse(
        resultCode = resultCode ?: throw Util.missingProperty("resultCode", "resultCode", reader),
        merchantReference = merchantReference,
        pspReference = pspReference,
        actionObject = actionObject,
        refusalReason = refusalReason,
        refusalReasonCode = refusalReasonCode
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiReservationPaymentResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resultCode")
    adyenResultCodeAdapter.toJson(writer, value_.resultCode)
    writer.name("merchantReference")
    nullableStringAdapter.toJson(writer, value_.merchantReference)
    writer.name("pspReference")
    nullableStringAdapter.toJson(writer, value_.pspReference)
    // The property actionObject is written under "action", the same key fromJson reads in branch
    // 3, so a round trip keeps the value.
    writer.name("action")
    nullableAdyenPaymentResponseActionAdapter.toJson(writer, value_.actionObject)
    writer.name("refusalReason")
    nullableAdyenRefusalReasonAdapter.toJson(writer, value_.refusalReason)
    writer.name("refusalReasonCode")
    nullableIntAdapter.toJson(writer, value_.refusalReasonCode)
    writer.endObject()
  }
}
