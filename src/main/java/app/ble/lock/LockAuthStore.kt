package app.ble.lock

import bike.donkey.lockkit.Composer

/*
 * The lock controller's view of the running rental: the device's current activity and
 * authorization ids, and where the device is.
 */
internal interface LockAuthStore {
    fun currentDeviceActivityId(): String?

    fun currentDeviceAuthId(): String?

    suspend fun convert(): Composer?
}
