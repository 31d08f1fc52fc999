/*
 * Fixed map settings: zoom bounds taken from dimension tokens, and a starting camera on a fixed
 * point at zoom 7.
 */
package app.directions

import app.theme.DimenTokens
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

object MapDefaults {
    val MIN_ZOOM = DimenTokens.dimension09
    val MAX_ZOOM = DimenTokens.dimension13
    val DEFAULT_LOCATION: LatLng = LatLng(52.08970, 5.10519)
    val DEFAULT_CAMERA_POSITION: CameraPosition = CameraPosition.fromLatLngZoom(DEFAULT_LOCATION, 7f)
}
