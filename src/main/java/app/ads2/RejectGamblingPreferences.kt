/*
 * Stores the reject-gambling flag in SharedPreferences under a single key, and converts it to and
 * from RejectGamblingSettings for the store interface.
 */
package app.ads2

import android.content.SharedPreferences
import androidx.core.content.edit
import app.device.RejectGamblingSettings

class RejectGamblingPreferences(private val preferences: SharedPreferences) : RejectGamblingStore {
    /**
     * Reads false until a value has been written.
     */
    var rejectGambling: Boolean
        get() = preferences.getBoolean("rejectGambling", false)
        set(value) {
            // edit applies the change asynchronously by default, while later reads see the new
            // value at once.
            preferences.edit {
                putBoolean("rejectGambling", value)
            }
        }

    override fun set(value: RejectGamblingSettings) {
        rejectGambling = value.rejectGambling
    }

    override fun value() = RejectGamblingSettings(rejectGambling = rejectGambling)

    companion object
}
