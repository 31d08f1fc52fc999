/*
 * Callback run with a RentalSession when connecting to a device. It reads the stored key and
 * command string for deviceName from the owner's key store at that moment and hands them to
 * session.update. The status callback goes to three of the wrapper handlers and the result
 * callback only to DeviceResultReporter. isSecured sets shouldNotifyOnKeyChange.
 */
package app.ble.lock

import app.ble.state.ConnectedState
import lock.status.LockStatus

internal class ConnectAction(
    private val owner: DeviceLockController,
    private val deviceName: String,
    private val isSecured: Boolean,
    private val onUpdate: (LockStatus) -> Unit,
    private val onResult: (Result<ConnectedState>) -> Unit
) : (RentalSession) -> Unit {

    override fun invoke(session: RentalSession) {
        session.update(
            previousKey = owner.keyStore.getKey(deviceName),
            previousCommandHash = owner.keyStore.getCommands(deviceName),
            shouldNotifyOnKeyChange = isSecured,
            approveDeviceRegistration = ProgressForwarder(onUpdate),
            markAsRebooting = ReleaseThenNotify(
                owner,
                deviceName,
                onUpdate
            ),
            notifyRebooting = RetryAction(onUpdate),
            markDongleRebooting = DeviceResultReporter(
                owner,
                deviceName,
                onResult
            )
        )
    }
}
