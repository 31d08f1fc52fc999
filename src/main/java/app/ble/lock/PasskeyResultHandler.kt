package app.ble.lock

import app.lock.error.LockError
import app.ble.state.SimulatedPending

internal class PasskeyResultHandler(
    private val owner: DeviceLockController,
    private val onResult: (Result<SimulatedPending>) -> Unit,
    private val deviceName: String
) : (Any?) -> Unit {

    override fun invoke(booleanValue: Any?) {
        // The cast throws on null or on a value that isn't a Boolean. true becomes an
        // ExtraLockCheckFailed carrying the store state as it was before reset. false becomes
        // success.
        val result = if (booleanValue as Boolean) {
            Result.failure<SimulatedPending>(
                LockError.ExtraLockCheckFailed(owner.lazyStore.value.currentState())
            )
        } else {
            Result.success(SimulatedPending())
        }

        owner.notifyResult(onResult, result, deviceName)
        // The reset runs after reporting, on both outcomes.
        owner.lazyStore.value.reset()
    }
}
