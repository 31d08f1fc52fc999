/*
 * Extensions for an osmdroid MapView covering touch filtering, my-location overlays, marker
 * creation and bottom margin. Location overlays added by addMyLocationOverlay are found again
 * later by type in the overlay list, either to stop following the user or to switch them off and
 * remove them.
 */
package app.ui.extensions

import android.content.Context
import android.view.MotionEvent
import app.android.util.toGeoPoint
import app.config.TouchDebounce
import app.directions.DirectionsMarker
import android.view.ViewGroup
import org.osmdroid.views.overlay.mylocation.GpsMyLocationProvider
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.infowindow.MarkerInfoWindow
import org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay

fun MapView.disableTouch() {
    // Returning true consumes every touch event, so the map reacts to no gesture.
    setOnTouchListener { _, _ -> true }
}

fun MapView.addMyLocationOverlay(enabled: Boolean = true) {
    if (enabled) {
        val locationProvider = GpsMyLocationProvider(context)
        val overlay = MyLocationNewOverlay(locationProvider, this)
        overlay.enableMyLocation()
        overlays.add(overlay)
    }
}

fun MapView.setMultiTouchAndTouchFilter(enabled: Boolean = true) {
    setMultiTouchControls(enabled)
    // When enabled, every event passes through to the map. When disabled, double taps and any
    // action other than down and up, such as a move during a drag, are consumed, so panning is
    // blocked while single taps still reach the map.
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

fun MapView.addMarker(
    context: Context,
    marker: DirectionsMarker,
    onMarkerClickListener: Marker.OnMarkerClickListener? = null,
): Marker {
    val overlayMarker = Marker(this)
    overlayMarker.position = marker.position.toGeoPoint()
    overlayMarker.setAnchor(marker.anchorU, marker.anchorV)
    // With no info window, tapping the marker opens no popup.
    overlayMarker.setInfoWindow(null as MarkerInfoWindow?)
    overlayMarker.icon = marker.toDrawable(context)
    overlayMarker.relatedObject = marker.tag
    overlayMarker.setOnMarkerClickListener(onMarkerClickListener)
    // The marker is returned without being added to overlays, so the caller must add it for it to
    // show.
    return overlayMarker
}

fun MapView.disableMultiTouch() {
    setMultiTouchControls(false)
}

/**
 * Switches off and removes every my-location overlay.
 */
fun MapView.disableLocationOverlay() {
    // filterIsInstance builds a separate list first, so removing from overlays inside forEach does
    // not change the list being iterated.
    overlays.filterIsInstance<MyLocationNewOverlay>().forEach { overlay ->
        overlay.disableMyLocation()
        overlays.remove(overlay)
    }
}

/**
 * The map no longer follows the user's location by itself.
 */
fun MapView.disableAutoZoom() {
    overlays.filterIsInstance<MyLocationNewOverlay>().forEach { it.disableFollowLocation() }
}

/**
 * Lifts the map's bottom edge by bottom pixels (space for a bottom sheet).
 */
fun MapView.setBottomMargin(bottom: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
        params.bottomMargin = bottom
        // Reassigning layoutParams applies the new margin. Views whose params are not
        // MarginLayoutParams are left unchanged.
        layoutParams = params
    }
}
