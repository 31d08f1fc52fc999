/*
 * Stores whether empty facilities are shown, defaulting to true.
 */
package app.preferences

import android.content.SharedPreferences

class FacilitiesPreferences(prefs: SharedPreferences) : PreferenceStore() {
    override val preferences: SharedPreferences = prefs

    var showEmptyFacilitiesNew by BooleanPreference(true)
}
