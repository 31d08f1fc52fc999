/*
 * Converts ApiDirectionsLeg to and from a JSON object with the keys id, bounds and coordinates,
 * passing each value to an adapter that Moshi resolves once in the constructor. fromJson reads the
 * keys in any order into nullable locals and skips unknown keys. It builds the leg only after the
 * object closes, so every key must be present and non-null. toJson writes the same three keys in a
 * fixed order.
 */
package nl.dralara.services.api.model

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiDirectionsLegJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiDirectionsLeg>() {
  /**
   * selectName returns a key's position in this list, so the indices 0, 1 and 2 in fromJson must
   * stay in this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "bounds", "coordinates")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
    String::class.java,
    emptySet(),
    "id"
  )

  private val latLngBoundsAdapter: JsonAdapter<LatLngBounds> =
    moshi.adapter(LatLngBounds::class.java, emptySet(), "bounds")

  private val listOfLatLngAdapter: JsonAdapter<List<LatLng>> =
    moshi.adapter(Types.newParameterizedType(List::class.java, LatLng::class.java), emptySet(),
        "coordinates")

  /**
   * The capacity of 38 is the exact length of the result: 21 characters of prefix, 16 for
   * ApiDirectionsLeg and one parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ApiDirectionsLeg").append(')') 
  }

  override fun fromJson(reader: JsonReader): ApiDirectionsLeg? {
    var id: String? = null
    var bounds: LatLngBounds? = null
    var coordinates: List<LatLng>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key repeats, the later value overwrites the earlier one. An explicit JSON null throws
      // here at once, before the missing-property checks below.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> bounds = latLngBoundsAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("bounds", "bounds", reader)
        2 -> coordinates = listOfLatLngAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("coordinates", "coordinates", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiDirectionsLeg(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        bounds = bounds ?: throw Util.missingProperty("bounds", "bounds", reader),
        coordinates = coordinates ?: throw Util.missingProperty("coordinates", "coordinates",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiDirectionsLeg?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("bounds")
    latLngBoundsAdapter.toJson(writer, value_.bounds)
    writer.name("coordinates")
    listOfLatLngAdapter.toJson(writer, value_.coordinates)
    writer.endObject()
  }
}
