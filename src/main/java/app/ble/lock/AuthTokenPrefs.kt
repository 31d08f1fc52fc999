/*
 * Stores an authentication token string and a millisecond timeout in SharedPreferences under fixed
 * keys. A timeout that was never stored reads as 0.
 */
package app.ble.lock

import android.content.SharedPreferences
import androidx.core.content.edit

class AuthTokenPrefs(private val prefs: SharedPreferences) : Preferences {
    override var name: String?
        get() =
            prefs.getString(key, null)
        set(value) = prefs.edit {
            // Setting the token to null stores null, which SharedPreferences treats as removing
            // the key.
            putString(key, value)
        }

    override var timeoutMillis: Long
        get() = prefs.getLong(timeoutKey, 0L)
        set(value) = prefs.edit {
            putLong(timeoutKey, value)
        }

    companion object {
        private const val key = "key_authentication_token"
        private const val timeoutKey = "key_authentication_timestamp"
    }
}
