package util

import org.osmdroid.views.MapView

/**
 * Zooms the map to [zoomLevel], animated, around its current center.
 */
fun MapView.zoomTo(zoomLevel: Int) {
    controller.zoomTo(zoomLevel)
}
