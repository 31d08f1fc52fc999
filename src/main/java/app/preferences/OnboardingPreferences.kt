package app.preferences

import android.content.SharedPreferences

// Tracks which onboarding items have already been shown
class OnboardingPreferences(prefs: SharedPreferences) : PreferenceStore() {
    /**
     * The flags below read and write through this SharedPreferences instance.
     */
    override val preferences: SharedPreferences = prefs

    var didShowOnboarding by BooleanPreference()
    var didShowConsentCard by BooleanPreference()
}
