package app.ble.lock

import app.lock.error.LockError

internal class RentalAction(
    private val deviceName: String?,
    private val owner: DeviceLockController,
    private val external: ((Result<Nothing>) -> Unit)?,
) : (String?) -> Unit {
    /**
     * The argument is used as the error message.
     */
    override fun invoke(message: String?) {
        val key = deviceName
        // The serial is kept only while Bluetooth is on and the session is in state 1
        var active = key != null && owner.device.isEnabled
        if (active) {
            active = (owner.session?.state ?: 0) == 1
        }
        val deviceId = if (active) key else null
        // The session is cleared before the callback runs, so the callback never sees the old
        // session.
        owner.session = null
        // A null callback skips notification. The error is a ConnectionError carrying the message
        // when the device is enabled, otherwise BluetoothOffError.
        external?.invoke(
            Result.failure(
                if (owner.device.isEnabled) LockError.ConnectionError(message) else LockError.BluetoothOffError
            )
        )
    }
}
