/*
 * Reads and writes ApiColor as a JSON object with one colorInt field. fromJson walks the object's
 * names against a prebuilt options table, keeps the int and skips other names. It builds the
 * ApiColor only after endObject, and fails if the field was null or absent. toJson writes the same
 * one-field shape.
 */
package nl.dralara.services.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ApiColorJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiColor>() {
  private val options: JsonReader.Options = JsonReader.Options.of("colorInt")

  private val colorIntAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "colorInt")

  override fun fromJson(reader: JsonReader): ApiColor {
    var colorInt: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for colorInt and -1 for any other name.
      when (reader.selectName(options)) {
        0 -> colorInt = colorIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("colorInt",
            "colorInt", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If colorInt appears twice, the last value read wins.
    return ApiColor(
        colorInt = colorInt ?: throw Util.missingProperty("colorInt", "colorInt", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ApiColor?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("colorInt")
    colorIntAdapter.toJson(writer, value.colorInt)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(${"ApiColor"})"
}
