package app.android.util

import java.util.Locale
import kotlin.math.pow
import kotlin.math.roundToLong

/**
 * Rounds half up to [places] decimals: 1.25.roundTo(1) is 1.3.
 */
fun Double.roundTo(places: Int): Double {
    val factor = 10.0.pow(places)
    return (this * factor).roundToLong() / factor
}

/**
 * The value with exactly [decimals] decimals, in the device's locale.
 */
fun formatValue(value: Float, decimals: Int): String = String.format(Locale.getDefault(), "%.${decimals}f", value)

/**
 * Rounded half up to the given number of decimals, e.g. 12.34f with 1 gives 12.3.
 */
fun Float.roundToDecimals(decimals: Int): Double = toDouble().roundTo(decimals)

/**
 * The value rounded half up to the given number of decimals, kept a Float (for a slider's state).
 */
fun roundDecimals(value: Float, decimals: Int): Float = value.roundToDecimals(decimals).toFloat()
