/*
 * Small helpers for angles in degrees: rounding, formatting, picking the nearest list value, and
 * measuring separation on the circle.
 */
package app.android.util

import kotlin.math.abs

fun roundAngle(value: Float, places: Int): Float = value.toDouble().roundTo(places).toFloat()

fun formatAngle(value: Float, decimals: Int): String = formatValue(value, decimals)

fun List<Float>.findClosest(
    value: Float,
): Float? = minByOrNull { abs(value - it) }

fun angleDifference(
    a: Float,
    b: Float,
): Float {
    val diff = abs(a - b)
    // Wraps around the circle: 350 and 10 differ by 340, returned as 20.
    return if (diff > 180f) 360 - diff else diff
}
