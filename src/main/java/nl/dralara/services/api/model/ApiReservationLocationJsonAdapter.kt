/*
 * Maps ApiReservationLocation to and from JSON, where the Kotlin field externalId appears under
 * the key "facilityId". fromJson accepts the two keys in any order, skips all others, and throws
 * when either value is null or absent. toJson writes facilityId first and then coordinates.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiReservationLocationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiReservationLocation>() {
  private val options: JsonReader.Options = JsonReader.Options.of("facilityId", "coordinates")

  /**
   * One String adapter serves both fields, because both are non-null strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "externalId")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ApiReservationLocation").append(')') }

  override fun fromJson(reader: JsonReader): ApiReservationLocation {
    var externalId: String? = null
    var coordinates: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Errors report both the Kotlin name and the JSON key, here externalId and facilityId,
          // so that a failure can be traced back to the payload.
          externalId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("externalId",
              "facilityId", reader)
        }
        1 -> {
          coordinates = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coordinates",
              "coordinates", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Example: {"coordinates":"…"} on its own gets through the loop, then fails here as a missing
    // facilityId.
    reader.endObject()
    return ApiReservationLocation(
        externalId = externalId ?: throw Util.missingProperty("externalId", "facilityId", reader),
        coordinates = coordinates ?: throw Util.missingProperty("coordinates", "coordinates",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiReservationLocation?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("facilityId")
    stringAdapter.toJson(writer, value_.externalId)
    writer.name("coordinates")
    stringAdapter.toJson(writer, value_.coordinates)
    writer.endObject()
  }
}
