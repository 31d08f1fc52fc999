package app.ble.lock

internal class ConnectAction(
    private val repository: DeviceLockController,
    private val deviceName: String,
    private val notify: Boolean,
    private val onConnected: (Any) -> Unit,
    private val onError: (Any) -> Unit
) : (RentalSession) -> Unit {

    /**
     * The key and command hash are read from the store when the action runs, not when it is built.
     * The session therefore gets the values stored at that moment.
     */
    override fun invoke(session: RentalSession) {
        session.update(
            previousKey = DeviceLockController.getKeyStore(repository).getKey(deviceName),
            previousCommandHash = DeviceLockController.getKeyStore(repository).getCommands(deviceName),
            shouldNotifyOnKeyChange = notify,
            approveDeviceRegistration = ProgressForwarder(onConnected),
            markAsRebooting = SuddenDisconnectAction(
                repository,
                deviceName,
                onConnected
            ),
            notifyRebooting = RetryAction(onConnected),
            markDongleRebooting = LockStateAction(
                repository,
                deviceName,
                onError
            )
        )
    }
}
