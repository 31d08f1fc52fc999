/*
 * Converts ApiReservationOrderCreateResponse to and from a JSON object with one required orderId
 * string. fromJson skips unknown names and throws if orderId is JSON null or missing, so {} fails
 * instead of producing a response.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiReservationOrderCreateResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiReservationOrderCreateResponse>() {

  private val options: JsonReader.Options = JsonReader.Options.of("orderId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "orderId")

  /**
   * Throws on a null value rather than writing JSON null; a nullSafe wrapper is needed for that.
   */
  override fun toJson(writer: JsonWriter, value_: ApiReservationOrderCreateResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("orderId")
    stringAdapter.toJson(writer, value_.orderId)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): ApiReservationOrderCreateResponse {
    var orderId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A present but null orderId fails here, at the position where it was read.
          orderId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderId", "orderId",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent orderId is only detected after the whole object has been read.
    return ApiReservationOrderCreateResponse(
        orderId = orderId ?: throw Util.missingProperty("orderId", "orderId", reader)
    )
  }

  override fun toString(): String = buildString(55) {
    append("GeneratedJsonAdapter(").append("ApiReservationOrderCreateResponse").append(')')
  }
}
