package app.directions

import com.google.android.gms.maps.model.LatLng

/**
 * Sealed class representing map items. type groups items for drawing order on the osmdroid map;
 * items without a type come first.
 */
sealed class MapItem(val type: Int?) {
    /**
     * Shared placement data; zIndex is converted to Float when a marker or circle is built.
     */
    abstract val anchorU: Float
    abstract val anchorV: Float
    abstract val position: LatLng
    abstract val tag: Any?
    abstract val zIndex: Int
}
