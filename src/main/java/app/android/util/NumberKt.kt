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
