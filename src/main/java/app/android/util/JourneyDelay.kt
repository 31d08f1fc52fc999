package app.android.util

import kotlin.math.abs

/**
 * Holds departure and arrival delays in minutes. delayed is true when either delay is nonzero,
 * including negative values, unless a caller sets it explicitly.
 */
data class JourneyDelay(
    private val departureDelayInMinutes: Int,
    private val arrivalDelayInMinutes: Int,
    val delayed: Boolean = abs(departureDelayInMinutes) != 0 || abs(arrivalDelayInMinutes) != 0,
)
