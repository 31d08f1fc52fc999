package app.ble.lock

import app.ble.state.SimulatedState
import app.lock.error.LockError

/* Completes an unlock on the lock: opened gives success, otherwise the unlock timed out. */
internal class StateResultHandler(
    private val owner: DeviceLockController,
    private val onResult: (Result<SimulatedState>) -> Unit,
    private val deviceName: String,
) : (Boolean) -> Unit {
    override fun invoke(opened: Boolean) {
        val result = if (opened) {
            Result.success(SimulatedState())
        } else {
            Result.failure(LockError.UnlockTimeoutError)
        }
        owner.notifyResult(onResult, result, deviceName)
    }
}
