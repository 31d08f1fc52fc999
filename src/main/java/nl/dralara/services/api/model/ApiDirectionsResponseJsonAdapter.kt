/*
 * Serializes ApiDirectionsResponse as a JSON object with bounds, legs and markers keys. Each value
 * goes through a Moshi adapter built in the constructor. Because ApiDirectionsMarker is annotated
 * with @JsonClass(generateAdapter = true), Moshi resolves its list elements to
 * ApiDirectionsMarkerJsonAdapter. fromJson accepts the keys in any order, skips unknown ones and
 * requires all three to be non-null, while toJson emits them in a fixed order.
 */
package nl.dralara.services.api.model

import com.google.android.gms.maps.model.LatLngBounds
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiDirectionsResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiDirectionsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("bounds", "legs", "markers")

  private val latLngBoundsAdapter: JsonAdapter<LatLngBounds> =
    moshi.adapter(LatLngBounds::class.java, emptySet(), "bounds")

  /**
   * Types.newParameterizedType keeps the element type, which a plain List::class.java would lose
   * to erasure.
   */
  private val listOfApiDirectionsLegAdapter: JsonAdapter<List<ApiDirectionsLeg>> =
    moshi.adapter(Types.newParameterizedType(List::class.java, ApiDirectionsLeg::class.java),
        emptySet(), "legs")

  private val listOfApiDirectionsMarkerAdapter: JsonAdapter<List<ApiDirectionsMarker>> =
    moshi.adapter(Types.newParameterizedType(List::class.java, ApiDirectionsMarker::class.java),
        emptySet(), "markers")

  /**
   * 43 = 21 prefix characters + 21 for ApiDirectionsResponse + 1 parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ApiDirectionsResponse").append(')') 
  }

  override fun fromJson(reader: JsonReader): ApiDirectionsResponse? {
    var bounds: LatLngBounds? = null
    var legs: List<ApiDirectionsLeg>? = null
    var markers: List<ApiDirectionsMarker>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> bounds = latLngBoundsAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("bounds", "bounds", reader)
        // An empty JSON array is accepted and gives an empty list; only null or a missing key is
        // rejected.
        1 -> legs = listOfApiDirectionsLegAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("legs", "legs", reader)
        2 -> markers = listOfApiDirectionsMarkerAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("markers", "markers", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiDirectionsResponse(
        bounds = bounds ?: throw Util.missingProperty("bounds", "bounds", reader),
        legs = legs ?: throw Util.missingProperty("legs", "legs", reader),
        markers = markers ?: throw Util.missingProperty("markers", "markers", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiDirectionsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bounds")
    latLngBoundsAdapter.toJson(writer, value_.bounds)
    writer.name("legs")
    listOfApiDirectionsLegAdapter.toJson(writer, value_.legs)
    writer.name("markers")
    listOfApiDirectionsMarkerAdapter.toJson(writer, value_.markers)
    writer.endObject()
  }
}
