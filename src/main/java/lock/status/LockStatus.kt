/*
 * Closed set of states for finding, connecting to and preparing a lock, each with a fixed
 * human-readable description for display.
 */
package lock.status

sealed class LockStatus(val description: String) {
    object Searching : LockStatus("Searching for locks")
    /**
     * Carries the signal strength; as a data class, two instances with equal rssi compare equal.
     */
    data class WeakSignal(val rssi: Int) : LockStatus(description = "Weak Signal detected from the lock")
    object Connecting : LockStatus(description = "Connecting to the lock")
    object Connected : LockStatus(description = "Lock is connected")
    data class ReadCharacteristics(val initialSensor: Int, val lockSwRevision: String?) :
        LockStatus(description = "Reading data from the lock")

    object SendingData : LockStatus(description = "Sending data to the lock")
    object Ready : LockStatus(description = "Lock is ready to be manually locked")
    object Checking : LockStatus(description = "Checking whether the lock is locked")
}
