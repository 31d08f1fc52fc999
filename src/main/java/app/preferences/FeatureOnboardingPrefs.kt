package app.preferences

import android.content.SharedPreferences

/**
 * Which onboarding screens and tips the user has already seen.
 */
class FeatureOnboardingPrefs(prefs: SharedPreferences) : PreferenceStore() {
    override val preferences: SharedPreferences = prefs

    var isOnboardingDone by BooleanPreference()

    var isOnboardingShown by BooleanPreference()

    var planOnboardingShown by BooleanPreference()

    var optionsOnboardingShown by BooleanPreference()

    var routeOnboardingSeen by BooleanPreference()

    private var routeOnboardingAllowed by BooleanPreference()

    // The feature onboarding still has to run
    fun isEnabled(): Boolean = !isOnboardingDone

    /**
     * Called once per app start. The route tip is allowed from the first start after the one that
     * finished the feature onboarding, so the two never show on the same start.
     */
    fun ensureOnboardingState() {
        if (isOnboardingDone) {
            routeOnboardingAllowed = true
        }
    }

    fun canShowRouteOnboarding(): Boolean = routeOnboardingAllowed
}
