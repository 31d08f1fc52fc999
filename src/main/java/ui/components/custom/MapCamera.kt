package ui.components.custom

import app.directions.MapDefaults
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

sealed class MapCamera {
    /**
     * Int.MAX_VALUE means no limit. Only CameraCenter overrides it, to 2000, and only
     * CameraPosition and GoToLocation can change defaultZoom.
     */
    open val maxZoom: Int = Int.MAX_VALUE
    open val defaultZoom: Float = 16f
    open class CameraCenter(val center: LatLng? = null, override val maxZoom: Int = 2000) : MapCamera()
    open class CameraPosition(val mapCenter: LatLng, override val defaultZoom: Float = 16f, val isAnimate: Boolean = false) : MapCamera()
    /**
     * Moves to mapCenter at the given zoom; with startFollowLocationWhenMovementFinished the camera
     * keeps following the location once it got there.
     */
    open class GoToLocation(open val mapCenter: LatLng, override val defaultZoom: Float = 16f, open val startFollowLocationWhenMovementFinished: Boolean = false) : MapCamera()
    /**
     * Keeps the camera on a moving location (null while it is not known yet).
     */
    open class FollowLocation(val location: LatLng? = null) : MapCamera()
    open class CameraBounds(private val center: LatLng? = null, val bounds: LatLngBounds, val padding: Float = MapDefaults.MIN_ZOOM.value) : MapCamera()
}
