/*
 * Maps ApiRentalOpeningHour to and from a JSON object with label and value properties, both
 * optional, using one shared String adapter for both. Reading tolerates missing, null or unknown
 * properties, and writing emits both names every time.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ApiRentalOpeningHourJsonAdapter(moshi: Moshi) : JsonAdapter<ApiRentalOpeningHour>() {
  private val options: JsonReader.Options

  private val nullableStringAdapter: JsonAdapter<String>

  init {
    this.options =
        JsonReader.Options.of("label", "value")
    this.nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "label")
  }

  override fun toString(): String {
    // The capacity of 42 fits the result exactly: 21 characters for "GeneratedJsonAdapter(", 20
    // for "ApiRentalOpeningHour" and 1 for the closing parenthesis.
    val result = StringBuilder(42)
    result.append("GeneratedJsonAdapter(").append("ApiRentalOpeningHour").append(')')
    return result.toString()
  }

  /**
   * {"label":"x"} gives an hour whose value is null, and a name that appears twice keeps the last
   * value read.
   */
  override fun fromJson(reader: JsonReader): ApiRentalOpeningHour {
    var label: String? = null
    var value: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          label = this.nullableStringAdapter.fromJson(reader)
        }
        1 -> {
          value = this.nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiRentalOpeningHour(label, value)
  }

  override fun toJson(writer: JsonWriter, value_: ApiRentalOpeningHour?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("label")
    this.nullableStringAdapter.toJson(writer, value_.label)
    writer.name("value")
    this.nullableStringAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
