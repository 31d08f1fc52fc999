/*
 * Converts ApiPaymentMethodsRequest to and from a JSON object keyed channel, shopperLocale and
 * shopperReference, all strings that may be null. toJson writes the three keys in a fixed order.
 * fromJson accepts them in any order, leaves absent ones null and builds the object after
 * endObject.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ApiPaymentMethodsRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiPaymentMethodsRequest>() {
  /**
   * Positions here are the codes selectName yields: 0 channel, 1 shopperLocale, 2
   * shopperReference, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("channel", "shopperLocale",
      "shopperReference")

  /**
   * A single adapter serves all three fields because they share the type String?, and the name
   * passed last is just the first field that uses it.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "channel")

  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("ApiPaymentMethodsRequest").append(')') }

  public override fun toJson(writer: JsonWriter, value_: ApiPaymentMethodsRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("channel")
    nullableStringAdapter.toJson(writer, value_.channel)
    writer.name("shopperLocale")
    nullableStringAdapter.toJson(writer, value_.shopperLocale)
    writer.name("shopperReference")
    nullableStringAdapter.toJson(writer, value_.shopperReference)
    writer.endObject()
  }

  public override fun fromJson(reader: JsonReader): ApiPaymentMethodsRequest {
    var channel: String? = null
    var shopperLocale: String? = null
    var shopperReference: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> channel = nullableStringAdapter.fromJson(reader)
        1 -> shopperLocale = nullableStringAdapter.fromJson(reader)
        2 -> shopperReference = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes a whole nested object or array, so extra structured keys are
          // tolerated.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiPaymentMethodsRequest(
        channel = channel,
        shopperLocale = shopperLocale,
        shopperReference = shopperReference,
    )
  }
}
