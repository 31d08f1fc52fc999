/*
 * Maps a battery charge value to a label, an estimated flag and a matching battery icon resource.
 */
package app.rental.facilities

import nl.dralara.R

/**
 * isEstimated defaults to true for a charge of 20 or lower, unless the caller passes its own
 * value.
 */
class StateOfChargeInfo(
    stateOfCharge: Int,
    val text: String,
    val isEstimated: Boolean = stateOfCharge <= 20,
) {
    // Battery icon matching the charge percentage
    val iconResId: Int =
        when (stateOfCharge) {
            // Ranges are inclusive, so 14 gets ic_battery_line and 15 gets the next icon. Values
            // from 75 through 94 share one icon, and anything above 94 reaches the else branch.
            0 -> R.drawable.ic_battery_alert_line
            in 1..14 -> R.drawable.ic_battery_line
            in 15..24 -> R.drawable.ic_battery_1_bars_4_line
            in 25..34 -> R.drawable.ic_battery_1_bars_3_line
            in 35..44 -> R.drawable.ic_battery_full_3_bars_4_line
            in 45..54 -> R.drawable.ic_battery_full_3_bars_3_line
            in 55..64 -> R.drawable.ic_battery_full_3_bars_2_line
            in 65..74 -> R.drawable.ic_battery_full_3_bars_line
            in 75..84, in 85..94 -> R.drawable.ic_battery_full_2_bars_2_line
            else -> R.drawable.ic_battery_full_1_bars_line
        }
}
