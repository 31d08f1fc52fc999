/*
 * Reads and writes ApiDirectionsMarker as a JSON object with icon and coordinate keys, using a
 * String adapter and a LatLng adapter taken from the given Moshi. Keys may come in any order and
 * unknown ones are skipped, and the marker is built only after the object ends.
 */
package nl.dralara.services.api.model

import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiDirectionsMarkerJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiDirectionsMarker>() {
  /**
   * In fromJson's when branches, index 0 maps to icon and 1 maps to coordinate.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("icon", "coordinate")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
    String::class.java,
    emptySet(),
    "icon"
  )

  private val latLngAdapter: JsonAdapter<LatLng> = moshi.adapter(LatLng::class.java, emptySet(),
      "coordinate")

  /**
   * 41 is the length of the produced string: 21 prefix characters, 19 for the type name and one
   * closing parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ApiDirectionsMarker").append(')') 
  }

  override fun fromJson(reader: JsonReader): ApiDirectionsMarker? {
    var icon: String? = null
    var coordinate: LatLng? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon",
            reader)
        1 -> coordinate = latLngAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("coordinate", "coordinate", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key throws here, while a key present with a null value already threw in the loop.
    // For example, {"icon":"x"} fails here on coordinate.
    return ApiDirectionsMarker(
        icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
        coordinate = coordinate ?: throw Util.missingProperty("coordinate", "coordinate", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiDirectionsMarker?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("icon")
    stringAdapter.toJson(writer, value_.icon)
    writer.name("coordinate")
    latLngAdapter.toJson(writer, value_.coordinate)
    writer.endObject()
  }
}
