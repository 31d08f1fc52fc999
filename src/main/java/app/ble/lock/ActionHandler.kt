package app.ble.lock

import app.lock.error.LockError

/**
 * dispatch takes a separate callback for each stage of one action on a lock: found, connected,
 * failed, a device seen while scanning, a weak signal, and a sudden disconnect.
 */
interface ActionHandler {
    fun dispatch(
        command: LockIdentifier,
        isCache: Boolean,
        onScan: () -> Unit,
        onConnect: (RentalSession) -> Unit,
        onError: (LockError) -> Unit,
        onResult: (BleDevice) -> Unit,
        onLog: (Int) -> Unit,
        onConnectError: (String?) -> Unit,
    )

    fun reset()
}
