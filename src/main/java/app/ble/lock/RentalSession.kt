package app.ble.lock

import app.lock.error.LockError

/**
 * Lock rental session: one connection to one lock. RentalAction treats state == 1 as the only
 * live state.
 */
interface RentalSession {
    val id: String

    val state: Int

    /** Sends the key to the lock (unlock); onComplete answers whether the lock opened. */
    fun start(
        password: String?,
        commands: String,
        eventSink: ((Int, String?) -> Unit)?,
        onError: () -> Unit,
        onOpen: (() -> Unit)?,
        onComplete: (Boolean) -> Unit,
    )

    /** Sends the key to the lock to lock it; the last callback answers whether it locked. */
    fun update(
        previousKey: String?,
        previousCommandHash: String,
        shouldNotifyOnKeyChange: Boolean,
        approveDeviceRegistration: ((Int, String?) -> Unit)?,
        markAsRebooting: () -> Unit,
        notifyRebooting: (() -> Unit)?,
        markDongleRebooting: (Boolean, Int?) -> Unit,
    )

    /** Within timeout seconds, answers whether the lock is (still) unlocked. */
    fun checkIfUnlocked(timeout: Long, response: (Boolean) -> Unit)

    fun stop()

    /**
     * Returns a session bound to the given error and sudden-disconnect callbacks.
     */
    fun withCallbacks(error: (LockError) -> Unit, action: (String?) -> Unit): RentalSession
}
