package app.ui.extensions

import android.content.Context
import android.view.MotionEvent
import app.android.util.toGeoPoint
import app.config.TouchDebounce
import app.directions.DirectionsMarker
import org.osmdroid.views.MapView

fun MapView.disableTouch() {
    // Returning true consumes every touch, so the map never pans or zooms.
    setOnTouchListener { _, _ -> true }
}

fun MapView.addMyLocationOverlay(enabled: Boolean = true) {
    if (enabled) {
        val locationProvider = wq.a_2(context)
        val overlay = wq.d_2(locationProvider, this)
        overlay.E()
        overlays.add(overlay)
    }
}

fun MapView.setMultiTouchAndTouchFilter(enabled: Boolean = true) {
    setMultiTouchControls(enabled)
    // When enabled, every event passes to the map. Otherwise double taps and everything other than
    // down and up are consumed.
    setOnTouchListener { _, event ->
        when {
            enabled -> false
            TouchDebounce.isDoubleTap(event) -> true
            event.action == MotionEvent.ACTION_UP -> false
            event.action == MotionEvent.ACTION_DOWN -> false
            else -> true
        }
    }
}

fun MapView.configureNoop(enabled: Boolean = true) {
    // Intentionally empty.
}

/**
 * Returns the configured marker; it is not added to overlays here.
 */
fun MapView.addMarker(
    context: Context,
    marker: DirectionsMarker,
    onMarkerClickListener: tq.f_2.a_2? = null,
): tq.f_2 {
    val overlayMarker = tq.f_2(this)
    overlayMarker.U(marker.position.toGeoPoint())
    overlayMarker.P(marker.width, marker.height)
    overlayMarker.G(null)
    overlayMarker.R(marker.toDrawable(context))
    overlayMarker.H(marker.infoWindow)
    overlayMarker.T(onMarkerClickListener)
    return overlayMarker
}
