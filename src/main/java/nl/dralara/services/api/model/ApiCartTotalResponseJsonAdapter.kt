/*
 * Maps ApiCartTotalResponse to and from JSON with Moshi's streaming reader and writer. The JSON
 * holds one integer field, totalNumberOfItems. fromJson matches keys against a prebuilt options
 * table, reads the value with an Int adapter from the Moshi instance and skips all other keys.
 * toJson writes that one field back.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiCartTotalResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiCartTotalResponse>() {
  /**
   * selectName returns index 0 for totalNumberOfItems and -1 for any name not in this table.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("totalNumberOfItems")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "totalNumberOfItems")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ApiCartTotalResponse").append(')') }

  override fun fromJson(reader: JsonReader): ApiCartTotalResponse {
    var totalNumberOfItems: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws here, so a null value and a missing key are reported as
        // different errors.
        0 -> totalNumberOfItems = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalNumberOfItems",
            "totalNumberOfItems", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key never appeared the local is still null, and missingProperty throws instead of
    // building the object.
    return ApiCartTotalResponse(
        totalNumberOfItems = totalNumberOfItems ?: throw Util.missingProperty("totalNumberOfItems",
            "totalNumberOfItems", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ApiCartTotalResponse?) {
    if (value == null) {
      // Nullable values are rejected, so callers must wrap the adapter with nullSafe() to write
      // JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("totalNumberOfItems")
    intAdapter.toJson(writer, value.totalNumberOfItems)
    writer.endObject()
  }
}
