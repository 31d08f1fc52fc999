/*
 * Marker data: an icon string and a LatLng coordinate, both required.
 */
package nl.dralara.services.api.model

import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiDirectionsMarker(
  val icon: String,
  val coordinate: LatLng,
)
