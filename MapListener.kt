package app.directions

import com.google.android.gms.maps.model.LatLng

/**
 * Receives the camera's position from a map: its centre and its zoom level.
 */
interface MapListener {
    fun setMapCenter(newMapCenter: LatLng)
    fun setZoomLevel(zoomLevel: Double)
}
