package app.ui.extensions

import xc.c_2

fun c_2.setOnMapClickNoOp() {
    H {
        // Map clicks are consumed without any action
    }
}

/**
 * Defaults to true, so a bare call enables scroll gestures.
 */
fun c_2.setScrollGesturesEnabled(enabled: Boolean = true) {
    w(enabled)
}

fun c_2.resetMap() {
    I(null)
    z(null)
    setScrollGesturesEnabled(false)
}

fun c_2.setZoomControlsEnabled(enabled: Boolean = true) {
    i().a(enabled)
}

fun c_2.setCompassEnabled(enabled: Boolean = true) {
    i().e(enabled)
}
