package app.directions

import com.google.android.gms.maps.model.LatLng

/**
 * Sealed class representing map items
 */
internal sealed class MapItem {
    /**
     * Shared placement data; zIndex is converted to Float when a marker or circle is built.
     */
    abstract val anchorU: Float
    abstract val anchorV: Float
    abstract val position: LatLng
    abstract val tag: Any?
    abstract val zIndex: Int
}
