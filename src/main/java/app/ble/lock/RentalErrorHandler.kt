package app.ble.lock

import app.lock.error.LockError

internal class RentalErrorHandler(
    private val external: ((Result<Nothing>) -> Unit)?,
    private val owner: DeviceLockController,
    private val deviceName: String,
) : (LockError) -> Unit {
    override fun invoke(error: LockError) {
        external?.let {
            owner.notifyResult(
                onResult = it,
                result = Result.failure(error),
                deviceName = deviceName
            )
        }
        // Reset runs whether or not external is set; only external receives the error.
        owner
            .lazyStore.value
            .reset()
    }
}
