/*
 * Carries one route leg as an id, its map bounds and ordered coordinate points, with a
 * Moshi-generated adapter.
 */
package nl.dralara.services.api.model

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiDirectionsLeg(
    val id: String,
    val bounds: LatLngBounds,
    val coordinates: List<LatLng>
)
