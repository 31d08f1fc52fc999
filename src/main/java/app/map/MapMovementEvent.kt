/*
 * Carries a map move's center, zoom, optional planner location and flags; by default isRelevant
 * and isDetached hold for location or zoom moves, and isManual for MANUAL ones.
 */
package app.map

import com.google.android.gms.maps.model.LatLng
import nl.dralara.domain.PlannerLocation

abstract class MapMovementEvent(
    private val mapMovementMethod: MapMovementMethod,
    val mapCenter: LatLng,
    val zoomLevel: Double,
    val isFromLocation: Boolean,
    val location: PlannerLocation?,
    val isZoomBased: Boolean
) {
    open val isRelevant: Boolean = isFromLocation || isZoomBased

    open val isPending: Boolean = false
    open val isDetached: Boolean = isFromLocation || isZoomBased

    val isManual = mapMovementMethod == MapMovementMethod.MANUAL
}
