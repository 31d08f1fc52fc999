package app.ble.lock

import app.lock.error.LockError

class RentalErrorHandler(
    private val onFailure: ((Any?) -> Unit)?,
    private val controller: DeviceLockController,
    private val deviceId: String,
) : (LockError) -> Unit {
    override fun invoke(error: LockError) {
        onFailure?.let {
            controller.reportResult(
                onDone = it,
                outcome = Result.failure(error),
                scope = deviceId
            )
        }
        // Reset runs whether or not onFailure is set; only onFailure receives the error.
        controller
            .getStore()
            .reset()
    }
}
