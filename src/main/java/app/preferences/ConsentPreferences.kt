package app.preferences

import android.content.SharedPreferences

/**
 * The local copy of the user's consent, read when the consent SDK cannot answer, the consent
 * change that home still has to confirm, and the deletion of the user's data that home still has
 * to make (asked for in the privacy settings).
 */
class ConsentPreferences(prefs: SharedPreferences) : PreferenceStore() {
    override val preferences: SharedPreferences = prefs

    private var consentAccepted by BooleanPreference()

    // Null when no consent change is pending
    private var pendingConsentChange by NullableBooleanPreference()

    private var deletionRequested by BooleanPreference()

    fun isAccepted(): Boolean = consentAccepted

    fun setAccepted(accepted: Boolean) {
        consentAccepted = accepted
    }

    fun get(): Boolean? = pendingConsentChange

    fun set(pending: Boolean?) {
        pendingConsentChange = pending
    }

    fun isDeletion(): Boolean = deletionRequested

    fun setDeletion(requested: Boolean) {
        deletionRequested = requested
    }
}
