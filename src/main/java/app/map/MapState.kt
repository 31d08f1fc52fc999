/*
 * Describes a map view as either a center with an optional zoom level, or a bounding box.
 */
package app.map

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

sealed class MapState {
    data class Position(
        val center: LatLng,
        val zoomLevel: Double? = null,
    ) : MapState()

    data class Bounds(
        val bounds: LatLngBounds,
    ) : MapState()
}
