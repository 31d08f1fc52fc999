/*
 * Holds five on/off planner options as a parcelable value and counts how many of them are on.
 */
package nl.dralara.services.preferences

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PlannerSettings(
    val durationEnabled: Boolean,
    val transfersEnabled: Boolean,
    val priceEnabled: Boolean,
    val occupancyEnabled: Boolean,
    val startPlatformEnabled: Boolean,
) : Parcelable {
    /**
     * For example, four enabled flags make countEnabled() return 4, so this is false.
     */
    val hasAtMostThreeEnabled: Boolean
        get() = countEnabled() <= 3

    /**
     * Lists the flags in a fixed order and counts the true ones, so the result is between 0 and 5.
     */
    fun countEnabled(): Int =
        listOf(
            durationEnabled,
            transfersEnabled,
            priceEnabled,
            occupancyEnabled,
            startPlatformEnabled,
        ).count {
            it
        }
}
