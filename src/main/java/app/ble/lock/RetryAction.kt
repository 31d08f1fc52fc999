package app.ble.lock

import lock.status.LockStatus

internal class RetryAction(private val callback: (LockStatus) -> Unit) : () -> Unit {
    override fun invoke() {
        // Whatever triggered the retry, the listener is reset to LockStatus.Searching.
        callback(LockStatus.Searching)
    }
}
