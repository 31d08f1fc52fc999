package app.directions

import com.google.android.gms.maps.model.LatLng
import nl.dralara.ui.features.rental.main.MapConstraints

/**
 * Receives the camera's position from a map (its centre and its zoom level), and constraints that
 * a screen puts on the map.
 */
interface MapListener {
    fun setMapCenter(newMapCenter: LatLng)
    fun setZoomLevel(zoomLevel: Double)
    fun updateMapConstraints(newMapConstraints: MapConstraints)
}
