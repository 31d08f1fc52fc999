/*
 * Stores the user's session, display and advert preferences and the last sync time in one private
 * SharedPreferences file. Every setter opens its own editor and commits right away. When a key is
 * missing, the getters return fixed defaults: "", 0, true or the epoch.
 */
package nl.dralara

import android.content.Context
import android.content.SharedPreferences

import java.util.Date

class ApplicationSettings {
    companion object {
        val SETTINGS_FILE = "9292"
    }

    /**
     * Each instance opens the same named file through the application context, so separate
     * instances read and write shared values.
     */
    private val settings: SharedPreferences = DralaRaApplication.getContext().getSharedPreferences(SETTINGS_FILE, Context.MODE_PRIVATE);

    val sessionId : String
        get() = getSettingString("sessionId");

    val profileEmail : String
        get() = getSettingString("profile_email");

    fun setAuthenticationInfo(sessionId : String, email : String) {
        setSettingString("sessionId", sessionId);
        setSettingString("profile_email", email);
    }

    /**
     * Writing null removes the key, so sessionId and profileEmail read back as "" afterwards. The
     * sync date returns to Date(0), the same value a fresh install reads.
     */
    fun resetAuthenticationInfo() {
        setSettingString("sessionId", null);
        setSettingString("profile_email", null);
        setSyncDate(Date(0))
    }

    var localeOverride : String
        get() = getSettingString("localeOverride");
        set(value) = setSettingString("localeOverride", value);

    /**
     * Nullable in type only: the getter yields 0 when unset, and assigning null throws.
     */
    var advertPositionForMessages : Int?
        get() = getSettingInteger("advertPositionForMessages");
        set(value) = setSettingInteger("advertPositionForMessages", value);

    var advertPositionForDepartures : Int?
        get() = getSettingInteger("advertPositionForDepartures");
        set(value) = setSettingInteger("advertPositionForDepartures", value);

    var advertPositionForJourneyAdvices : Int?
        get() = getSettingInteger("advertPositionForJourneyAdvices");
        set(value) = setSettingInteger("advertPositionForJourneyAdvices", value);

    /**
     * Defaults to true, so adverts count as enabled until false is stored.
     */
    var advertsEnabled : Boolean
        get() = getSettingBoolean("advertsEnabled");
        set(value) = setSettingBoolean("advertsEnabled", value);

    /**
     * Stored as epoch milliseconds; a missing key gives Date(0).
     */
    fun getLastSyncDate(): Date {
        val epoch = settings.getLong("syncDate", 0)
        return Date(epoch)
    }

    fun setSyncDate(date: Date) {
        val editor = settings.edit()
        editor.putLong("syncDate", date.getTime())
        editor.commit()
    }

    /**
     * Comma-separated region codes, which StopPickerActivity splits into its feedback list.
     */
    var showFeedbackForRegions : String
        get() = getSettingString("showFeedbackForRegions")
        set(value) = setSettingString("showFeedbackForRegions", value)

    private fun setSettingString(name : String, value : String?) {
        val editor = settings.edit()
        editor.putString(name, value)
        editor.commit()
    }

    private fun getSettingString(name: String): String = settings.getString(name, "")!!

    private fun setSettingBoolean(name: String, value: Boolean) {
        val editor = settings.edit()
        editor.putBoolean(name, value)
        editor.commit()
    }

    private fun getSettingBoolean(name: String) = settings.getBoolean(name, true)

    /**
     * A null value throws NullPointerException before commit, leaving the stored value unchanged.
     */
    private fun setSettingInteger(name: String, value: Int?) {
        val editor = settings.edit()
        if (value != null)
            editor.putInt(name, value)
        else
            throw NullPointerException()
        editor.commit()
    }

    private fun getSettingInteger(name: String) = settings.getInt(name, 0)
}
