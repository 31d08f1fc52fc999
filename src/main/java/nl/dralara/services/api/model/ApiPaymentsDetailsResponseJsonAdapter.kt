/*
 * Reads and writes the JSON form of a payment details response, one object with a single key.
 * fromJson walks the object key by key, using the shared options table to match names and the
 * result code adapter to decode the value. It builds the response only after the whole object has
 * been consumed. toJson writes the same key back through the same adapter.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiPaymentsDetailsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiPaymentsDetailsResponse>() {
  /**
   * Index 0 in this table is what selectName returns for "resultCode"; any other key yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("resultCode")

  private val apiResultCodeAdapter: JsonAdapter<ApiResultCode> =
      moshi.adapter(ApiResultCode::class.java, emptySet(), "resultCode")

  override fun toString(): String = "GeneratedJsonAdapter(" + "ApiPaymentsDetailsResponse" + ")"

  override fun fromJson(reader: JsonReader): ApiPaymentsDetailsResponse {
    // Stays null until the key is seen, so after the loop null means the key was absent; if the
    // key repeats, the last value wins.
    var resultCode: ApiResultCode? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          resultCode =
              apiResultCodeAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("resultCode", "resultCode", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A JSON null was already rejected in the loop, so reaching the throw here means the key never
    // appeared.
    return ApiPaymentsDetailsResponse(
        resultCode = resultCode ?: throw Util.missingProperty("resultCode", "resultCode", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ApiPaymentsDetailsResponse?) {
    // The required non-null result code has no JSON form for a null response, so callers wanting
    // null must go through nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resultCode")
    apiResultCodeAdapter.toJson(writer, value.resultCode)
    writer.endObject()
  }
}
