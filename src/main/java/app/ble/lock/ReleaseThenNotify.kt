package app.ble.lock

import lock.status.LockStatus

/* Clears the stored state for the lock, then reports the sending status to the caller. */
internal class ReleaseThenNotify(
    private val owner: DeviceLockController,
    private val deviceName: String,
    private val onUpdate: (LockStatus) -> Unit,
) : () -> Unit {
    /**
     * The stored entry for the lock is cleared before Sending is reported, so callers see it
     * already gone.
     */
    override fun invoke() {
        owner.keyStore.clear(deviceName)
        onUpdate(LockStatus.SendingData)
    }
}
