package app.ble.lock

import app.lock.error.LockError
import outcome.LockSuccess

internal class PasskeyResultHandler(
    private val repository: DeviceLockController,
    private val onResult: (Result<Any>) -> Unit,
    private val deviceName: String
) : (Any?) -> Unit {

    override fun invoke(booleanValue: Any?) {
        // The cast throws on null or on a value that isn't a Boolean. true becomes an
        // ExtraLockCheckError carrying the store state as it was before reset. false becomes
        // success.
        val result = if (booleanValue as Boolean) {
            Result.failure<Any>(
                LockError.ExtraLockCheckError(DeviceLockController.getStore(repository).currentState())
            )
        } else {
            Result.success<Any>(LockSuccess())
        }

        repository.reportResult(onResult, result, deviceName)
        // The reset runs after reporting, on both outcomes.
        DeviceLockController.getStore(repository).reset()
    }
}
