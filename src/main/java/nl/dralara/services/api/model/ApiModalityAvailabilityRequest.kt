/*
 * Carries an origin and a destination, each as an optional location id and optional coordinates,
 * with the coordinates using the JSON keys fromCoordinates and toCoordinates.
 */
package nl.dralara.services.api.model

import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiModalityAvailabilityRequest(
    val fromLocationId: String?,
    @Json(name = "fromCoordinates")
    val fromLatLng: LatLng?,
    val toLocationId: String?,
    @Json(name = "toCoordinates")
    val toLatLng: LatLng?
)
