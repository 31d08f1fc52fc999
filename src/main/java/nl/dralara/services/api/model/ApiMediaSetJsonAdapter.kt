/*
 * Reads and writes ApiMediaSet as a JSON object with four nullable string properties. One nullable
 * String adapter from Moshi serves all four fields. fromJson maps each recognised name to a local
 * variable by its index in the options table and skips any other name with its value. toJson
 * writes the four names in the same fixed order.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ApiMediaSetJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiMediaSet>() {
  /**
   * Indices 0 to 3 follow this order and must stay in step with the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("frontType",
      "frontUrl",
      "backType",
      "backUrl")

  /**
   * All four fields share this adapter because they have the same type; the field name passed here
   * only labels it.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "frontType")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ApiMediaSet").append(')') }

  override fun fromJson(reader: JsonReader): ApiMediaSet {
    var frontType: String? = null
    var frontUrl: String? = null
    var backType: String? = null
    var backUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> frontType = nullableStringAdapter.fromJson(reader)
        1 -> frontUrl = nullableStringAdapter.fromJson(reader)
        2 -> backType = nullableStringAdapter.fromJson(reader)
        3 -> backUrl = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A name that appears twice keeps its last value, and missing names leave their property null,
    // so {} gives an ApiMediaSet with all four fields null.
    return ApiMediaSet(
        frontType = frontType,
        frontUrl = frontUrl,
        backType = backType,
        backUrl = backUrl
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiMediaSet?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("frontType")
    nullableStringAdapter.toJson(writer, value_.frontType)
    writer.name("frontUrl")
    nullableStringAdapter.toJson(writer, value_.frontUrl)
    writer.name("backType")
    nullableStringAdapter.toJson(writer, value_.backType)
    writer.name("backUrl")
    nullableStringAdapter.toJson(writer, value_.backUrl)
    writer.endObject()
  }
}
