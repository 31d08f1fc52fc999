/*
 * Gives a screen one set of map calls, whatever the renderer: camera moves, markers, directions,
 * map styling, leg highlighting, and release when the map is no longer used.
 */
package app.directions

import android.content.Context
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

/**
 * What a screen asks of its map, whichever renderer draws it (Google Maps in MapPresenter,
 * osmdroid in OsmMapController).
 */
interface MapControls {
    fun release()
    fun getZoom(): Double?
    fun moveCameraTo(center: LatLng, movement: MapMovement, zoom: Double? = null)
    fun moveCameraToBounds(bounds: LatLngBounds, padding: Int, movement: MapMovement, zoom: Double? = null)
    fun setMarkers(markers: List<MapItem>, paddingBottom: Int? = null)
    /**
     * The listener gets the camera's centre and zoom level, and map constraints, through
     * MapListener's methods.
     */
    fun setCameraListener(listener: MapListener)
    fun showDirections(directions: Directions, showMarkers: Boolean, isExtraDirection: Boolean)
    fun hideLocation()
    fun applyDefaultMap(context: Context, scrollGestures: Boolean)
    fun setBuildingsEnabled(value: Boolean)
    fun applyRentalMap(context: Context, scrollGestures: Boolean, compassGestures: Boolean, zoomControls: Boolean)
    fun highlightLeg(id: String)
    fun resetView()
    fun refresh()
}
