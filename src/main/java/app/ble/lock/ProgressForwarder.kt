package app.ble.lock

import lock.status.LockStatus

/* Forwards progress events to the caller's status callback. */
internal class ProgressForwarder(
    private val callback: (LockStatus) -> Unit,
) : (Int, String?) -> Unit {
    /**
     * Packs the read count and authId into one ReadCharacteristics status.
     */
    override fun invoke(sensorsRead: Int, authId: String?) {
        callback(LockStatus.ReadCharacteristics(sensorsRead, authId))
    }
}
