/*
 * Reads and writes ApiJourneyPrice as a JSON object with two optional keys, handing each value to
 * a nullable child adapter obtained once from Moshi.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ApiJourneyPriceJsonAdapter(moshi: Moshi) : JsonAdapter<ApiJourneyPrice>() {
  private val options: JsonReader.Options = JsonReader.Options.of("basePrice", "priceInformationId")

  /**
   * Int::class.javaObjectType asks for the boxed Integer type, so the adapter accepts JSON null
   * and returns null instead of failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "basePrice")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "priceInformationId")

  /**
   * 37 is the exact length of the result: 21 prefix characters, 15 for the name and 1 closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ApiJourneyPrice").append(')') }

  public override fun fromJson(reader: JsonReader): ApiJourneyPrice {
    var basePrice: Int? = null
    var priceInformationId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Neither key is required, so an empty object {} yields ApiJourneyPrice(null, null) and a
        // null value needs no check.
        0 -> basePrice = nullableIntAdapter.fromJson(reader)
        1 -> priceInformationId = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiJourneyPrice(
        basePrice = basePrice,
        priceInformationId = priceInformationId
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiJourneyPrice?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("basePrice")
    nullableIntAdapter.toJson(writer, value_.basePrice)
    writer.name("priceInformationId")
    nullableStringAdapter.toJson(writer, value_.priceInformationId)
    writer.endObject()
  }
}
