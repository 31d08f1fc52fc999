/*
 * Implements MarkerInterface and takes SharedPreferences as a constructor argument.
 */
package app.ble.lock

import android.content.SharedPreferences

class PrefsStateStore(prefs: SharedPreferences) : MarkerInterface
