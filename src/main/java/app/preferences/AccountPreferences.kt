package app.preferences

import android.content.SharedPreferences

/**
 * The account holder's personal details kept on the device; each is null until stored.
 */
class AccountPreferences(prefs: SharedPreferences) : PreferenceStore() {
    override val preferences: SharedPreferences = prefs

    var name by NullableStringPreference()
    var email by NullableStringPreference()
    var phone by NullableStringPreference()
    var street by NullableStringPreference()
    var houseNumber by NullableStringPreference()
    var postalCode by NullableStringPreference()
    var city by NullableStringPreference()
}
