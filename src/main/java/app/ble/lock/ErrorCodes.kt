/*
 * Groups eleven string resource ids for lock failures, one per failure kind such as timeout or
 * Bluetooth off. The object holds no state and needs no setup, and each value is read as a plain
 * Int.
 */
package app.ble.lock

import nl.dralara.R

/**
 * The lock SDK's error titles: string resource ids, shown through IntegerStrings.toDisplayString.
 */
object ErrorCodes {
    val OUT_OF_KEYS = R.string.lock_error_out_of_keys
    val BLUETOOTH_OFF = R.string.lock_error_bluetooth_off
    val LOCATION = R.string.lock_error_location
    val BLUETOOTH_UNAUTHORIZED = R.string.lock_error_bluetooth_unauthorized
    val OFFLINE_DURING_PICKUP = R.string.lock_error_offline_during_pickup
    val TIMEOUT = R.string.lock_error_timeout
    val CONNECTION_ERROR = R.string.lock_error_connection
    val UNLOCK = R.string.lock_error_unlock
    val LOCK = R.string.lock_error_lock
    val LOCK_CHECK = R.string.lock_error_lock_check
    val FATAL = R.string.lock_error_fatal
}
