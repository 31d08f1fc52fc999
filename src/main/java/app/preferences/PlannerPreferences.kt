/*
 * Persists five planner display options and exposes them together as a PlannerSettings snapshot.
 * The getter builds a fresh object from the stored flags on each read, and savePlannerSettings
 * writes all five flags only when the settings allow it. With the defaults, duration and price are
 * on and the other three are off.
 */
package app.preferences

import android.content.SharedPreferences
import nl.dralara.services.preferences.PlannerSettings

class PlannerPreferences(prefs: SharedPreferences) : PreferenceStore() {
    override val preferences: SharedPreferences = prefs

    private var plannerOptionDuration by BooleanPreference(true)
    private var plannerOptionTransfers by BooleanPreference(false)
    private var plannerOptionPrice by BooleanPreference(true)
    private var plannerOptionOccupancy by BooleanPreference(false)
    private var plannerOptionStartPlatform by BooleanPreference(false)

    val plannerSettings: PlannerSettings
        get() =
            PlannerSettings(
                durationEnabled = plannerOptionDuration,
                transfersEnabled = plannerOptionTransfers,
                priceEnabled = plannerOptionPrice,
                occupancyEnabled = plannerOptionOccupancy,
                startPlatformEnabled = plannerOptionStartPlatform
            )

    /**
     * Writes all five flags or none, and the return value reports whether anything was written.
     * For example, settings with four options enabled fail hasAtMostThreeEnabled, so the stored
     * values stay unchanged and the method returns false.
     */
    fun savePlannerSettings(settings: PlannerSettings): Boolean {

        if (settings.hasAtMostThreeEnabled) {
            plannerOptionDuration = settings.durationEnabled
            plannerOptionTransfers = settings.transfersEnabled
            plannerOptionPrice = settings.priceEnabled
            plannerOptionOccupancy = settings.occupancyEnabled
            plannerOptionStartPlatform = settings.startPlatformEnabled
        }
        return settings.hasAtMostThreeEnabled
    }
}
