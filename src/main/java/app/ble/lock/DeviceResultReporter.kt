/*
 * Turns a connection outcome into a Result: false becomes LockTimeoutError and true becomes a new
 * ConnectedState. Either result goes to owner.notifyResult with the original callback and the
 * device name.
 */
package app.ble.lock

import app.lock.error.LockError
import app.ble.state.ConnectedState

internal class DeviceResultReporter(private val owner: DeviceLockController, private val deviceName: String, private val callback: (Result<ConnectedState>) -> Unit) : (Boolean, Int?) -> Unit {
    override fun invoke(connected: Boolean, remainingKeys: Int?) {
        val result = if (!connected) {
            Result.failure(LockError.LockTimeoutError)
        } else {
            Result.success(ConnectedState())
        }
        owner.notifyResult(callback, result, deviceName)
    }
}
