/*
 * Describes a map-camera move to mapCenter, handing MapCamera.GoToLocation the fixed value 15.0f
 * and the follow flag, and gives it equality, a hash and text built from the centre and the flag.
 */
package app.ui.vehicleposition

import com.google.android.gms.maps.model.LatLng
import ui.components.custom.MapCamera

class GoToLocationVehiclePosition(
    override val mapCenter: LatLng,
    override val startFollowLocationWhenMovementFinished: Boolean = false,
) : MapCamera.GoToLocation(mapCenter, 15.0f, startFollowLocationWhenMovementFinished) {

    /**
     * Only another GoToLocationVehiclePosition can match; the 15.0f argument is not compared
     * because every instance passes the same value.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GoToLocationVehiclePosition) return false

        if (mapCenter != other.mapCenter) return false
        if (startFollowLocationWhenMovementFinished != other.startFollowLocationWhenMovementFinished) return false

        return true
    }

    override fun hashCode(): Int {
        var result = mapCenter.hashCode()
        result = 31 * result + startFollowLocationWhenMovementFinished.hashCode()
        return result
    }

    override fun toString(): String {
        return "GoToLocationVehiclePosition(mapCenter=$mapCenter, startFollowLocationWhenMovementFinished=$startFollowLocationWhenMovementFinished)"
    }
}
