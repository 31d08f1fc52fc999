package app.directions

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import ui.components.custom.NTMarkerData

/**
 * Class representing a leg within a journey plan, i.e. any step along a journey
 * (e.g. walking or a public transport ride).
 */
data class DirectionsLeg(
    val id : String,
    val bounds: LatLngBounds,
    val type: LegMode,
    val line: List<LatLng>,
    val lineColor : Int,
    val backgroundColor : Int,
    val message: DirectionsLegMessage?,
    val fromMarker : DirectionsMarker,
    val toMarker : DirectionsMarker,
    val fromMarkerCompose : NTMarkerData,
    val toMarkerCompose : NTMarkerData,
) {

    /**
     * Null means nothing is selected. An id that matches no leg still makes every leg InActive.
     */
    fun stateFor(selectedLegId : String?) : LegStatus{
        return when (selectedLegId) {
            null -> LegStatus.Default
            id -> LegStatus.Active
            else -> LegStatus.InActive
        }
    }
}
