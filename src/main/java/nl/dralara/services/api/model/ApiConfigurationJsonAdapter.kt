/*
 * Converts ApiConfiguration to and from a JSON object keyed gatewayMerchantId, merchantId and
 * merchantName. One nullable-string adapter, obtained from Moshi when this adapter is built,
 * handles all three values in both directions. fromJson gathers values in locals and constructs
 * the object only after endObject, so keys can arrive in any order, absent ones stay null and
 * unknown ones are skipped.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ApiConfigurationJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiConfiguration>() {
  /**
   * selectName returns the position in this list, 0 to 2, or -1 for any other key, so the when
   * branches in fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("gatewayMerchantId",
      "merchantId", "merchantName")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "gatewayMerchantId")

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ApiConfiguration").append(')') }

  public override fun toJson(writer: JsonWriter, value_: ApiConfiguration?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("gatewayMerchantId")
    nullableStringAdapter.toJson(writer, value_.gatewayMerchantId)
    writer.name("merchantId")
    nullableStringAdapter.toJson(writer, value_.merchantId)
    writer.name("merchantName")
    nullableStringAdapter.toJson(writer, value_.merchantName)
    writer.endObject()
  }

  public override fun fromJson(reader: JsonReader): ApiConfiguration {
    var gatewayMerchantId: String? = null
    var merchantId: String? = null
    var merchantName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> gatewayMerchantId = nullableStringAdapter.fromJson(reader)
        1 -> merchantId = nullableStringAdapter.fromJson(reader)
        2 -> merchantName = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes a whole nested object or array, so an unknown key with a structured
          // value does not break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiConfiguration(
        gatewayMerchantId = gatewayMerchantId,
        merchantId = merchantId,
        merchantName = merchantName,
    )
  }
}
