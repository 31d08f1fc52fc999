/*
 * Reads and writes ApiModalityAvailabilityRequest as a JSON object with four keys. fromJson walks
 * the object once and routes each key, by its index in options, to one of two shared nullable
 * adapters. It skips unknown keys, then builds the request from whatever it read. toJson emits the
 * same four keys in a fixed order.
 */
package nl.dralara.services.api.model

import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ApiModalityAvailabilityRequestJsonAdapter(moshi: Moshi) :
  JsonAdapter<ApiModalityAvailabilityRequest>() {
  /**
   * The index of each name here is the value selectName returns in fromJson, so reordering these
   * names would send values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("fromLocationId",
      "fromCoordinates", "toLocationId", "toCoordinates")

  private val nullableStringAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "fromLocationId")

  /**
   * This one adapter serves both coordinate fields, so from and to coordinates always share one
   * JSON shape.
   */
  private val nullableLatLngAdapter: JsonAdapter<LatLng?> =
    moshi.adapter(LatLng::class.java, emptySet(), "fromLatLng")

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("ApiModalityAvailabilityRequest").append(')')
    }

  override fun fromJson(reader: JsonReader): ApiModalityAvailabilityRequest {
    var fromLocationId: String? = null
    var fromLatLng: LatLng? = null
    var toLocationId: String? = null
    var toLatLng: LatLng? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> fromLocationId = nullableStringAdapter.fromJson(reader)
        1 -> fromLatLng = nullableLatLngAdapter.fromJson(reader)
        2 -> toLocationId = nullableStringAdapter.fromJson(reader)
        3 -> toLatLng = nullableLatLngAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every field is nullable and has no default, so a missing key just leaves null; an empty
    // object {} yields a request whose four fields are all null.
    return ApiModalityAvailabilityRequest(
        fromLocationId = fromLocationId,
        fromLatLng = fromLatLng,
        toLocationId = toLocationId,
        toLatLng = toLatLng
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiModalityAvailabilityRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fromLocationId")
    nullableStringAdapter.toJson(writer, value_.fromLocationId)
    writer.name("fromCoordinates")
    nullableLatLngAdapter.toJson(writer, value_.fromLatLng)
    writer.name("toLocationId")
    nullableStringAdapter.toJson(writer, value_.toLocationId)
    writer.name("toCoordinates")
    nullableLatLngAdapter.toJson(writer, value_.toLatLng)
    writer.endObject()
  }
}
