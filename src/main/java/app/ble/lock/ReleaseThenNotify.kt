package app.ble.lock

import lock.status.LockStatus

/* Clears the stored state for the lock, then reports the sending status to the caller. */
internal class ReleaseThenNotify(
    private val store: LockConnectionManager,
    private val lockName: String,
    private val onStatus: (LockStatus) -> Unit,
) : () -> Unit {
    /**
     * The stored entry for the lock is cleared before Sending is reported, so callers see it
     * already gone.
     */
    override fun invoke() {
        store.keyStore.clear(lockName)
        onStatus(LockStatus.Sending)
    }
}
