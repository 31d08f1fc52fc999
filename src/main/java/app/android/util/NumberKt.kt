package app.android.util

import java.util.Locale
import kotlin.math.abs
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
 * Rounded half up to the given number of decimals, e.g. 12.34f with 1 gives 12.3f.
 */
fun Float.roundToDecimals(decimals: Int): Float {
    val factor = 10.0.pow(decimals)
    return ((this * factor).roundToLong() / factor).toFloat()
}

/**
 * The entry of [values] closest to [value]; the first of two equally close ones. Null for no values.
 */
fun nearestValue(values: List<Float>, value: Float): Float? = values.minByOrNull { abs(it - value) }
