/*
 * Maps ApiDirectionsRequest to and from a JSON object with a single journey key, and the
 * ApiJourney adapter resolved from Moshi handles that key's whole value.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiDirectionsRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiDirectionsRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("journey")

  private val apiJourneyAdapter: JsonAdapter<ApiJourney> =
    moshi.adapter(ApiJourney::class.java, emptySet(), "journey")

  /**
   * 42 equals the output length: 21 prefix characters, 20 for the type name and one parenthesis.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ApiDirectionsRequest").append(')') 
  }

  override fun fromJson(reader: JsonReader): ApiDirectionsRequest? {
    var journey: ApiJourney? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null journey value throws here, and if journey appears twice the last value read wins.
        0 -> journey = apiJourneyAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("journey", "journey", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // An empty object {} reaches the check below with journey still null and throws a
    // missing-property error.
    reader.endObject()
    return ApiDirectionsRequest(
        journey = journey ?: throw Util.missingProperty("journey", "journey", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiDirectionsRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("journey")
    apiJourneyAdapter.toJson(writer, value_.journey)
    writer.endObject()
  }
}
