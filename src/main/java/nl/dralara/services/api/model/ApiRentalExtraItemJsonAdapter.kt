/*
 * Converts ApiRentalExtraItem to and from a JSON object with the properties title and description,
 * both optional. One String adapter handles both values. fromJson leaves a missing property null
 * and skips unknown ones, and toJson writes both names every time, in the same order.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ApiRentalExtraItemJsonAdapter(moshi: Moshi) : JsonAdapter<ApiRentalExtraItem>() {
  /**
   * Index 0 is title and index 1 is description, matching the when branches in fromJson.
   */
  private val options: JsonReader.Options

  private val nullableStringAdapter: JsonAdapter<String>

  init {
    this.options =
        JsonReader.Options.of("title", "description")
    this.nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "title")
  }

  override fun toString(): String {
    // The capacity of 40 fits exactly: 21 characters for "GeneratedJsonAdapter(", 18 for
    // "ApiRentalExtraItem" and 1 for the closing parenthesis.
    val result = StringBuilder(40)
    result.append("GeneratedJsonAdapter(").append("ApiRentalExtraItem").append(')')
    return result.toString()
  }

  /**
   * Missing data never makes this fail: {} yields an item with both fields null, and a repeated
   * name keeps its last value.
   */
  override fun fromJson(reader: JsonReader): ApiRentalExtraItem {
    var title: String? = null
    var description: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          title = this.nullableStringAdapter.fromJson(reader)
        }
        1 -> {
          description = this.nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiRentalExtraItem(title, description)
  }

  override fun toJson(writer: JsonWriter, value_: ApiRentalExtraItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    this.nullableStringAdapter.toJson(writer, value_.title)
    writer.name("description")
    this.nullableStringAdapter.toJson(writer, value_.description)
    writer.endObject()
  }
}
