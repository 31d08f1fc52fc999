/*
 * Directions result: overall LatLngBounds plus lists of legs and markers, all required.
 */
package nl.dralara.services.api.model

import com.google.android.gms.maps.model.LatLngBounds
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiDirectionsResponse(
  val bounds: LatLngBounds,
  val legs: List<ApiDirectionsLeg>,
  val markers: List<ApiDirectionsMarker>,
)
