/*
 * GoogleMap helpers that wrap UiSettings toggles and listener setup. resetMap clears the load and
 * camera-idle callbacks and turns scroll gestures off, while resetGestures switches all gestures
 * back on in one call.
 */
package app.ui.extensions

import com.google.android.gms.maps.GoogleMap

fun GoogleMap.setOnMapClickNoOp() {
    // An empty listener still replaces any earlier click listener, so clicks do nothing.
    setOnMapClickListener {
        // Map clicks are consumed without any action
    }
}

fun GoogleMap.setScrollGesturesEnabled(enabled: Boolean = true) {
    uiSettings.isScrollGesturesEnabled = enabled
}

fun GoogleMap.resetMap() {
    setOnMapLoadedCallback(null)
    setOnCameraIdleListener(null)
    setScrollGesturesEnabled(false)
}

fun GoogleMap.setZoomControlsEnabled(enabled: Boolean = true) {
    uiSettings.isZoomControlsEnabled = enabled
}

fun GoogleMap.setCompassEnabled(enabled: Boolean = true) {
    uiSettings.isCompassEnabled = enabled
}

fun GoogleMap.setRotateGesturesEnabled(enabled: Boolean = true) {
    uiSettings.isRotateGesturesEnabled = enabled
}

fun GoogleMap.setTiltGesturesEnabled(enabled: Boolean = true) {
    uiSettings.isTiltGesturesEnabled = enabled
}

/**
 * Turns every gesture back on.
 */
fun GoogleMap.resetGestures() {
    uiSettings.setAllGesturesEnabled(true)
}
