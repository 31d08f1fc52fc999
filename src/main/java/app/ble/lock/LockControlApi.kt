package app.ble.lock

import app.ble.state.ConnectedState
import app.ble.state.KeyRemoved
import app.ble.state.KeyStored
import app.ble.state.SimulatedPending
import app.ble.state.SimulatedState
import lock.status.LockStatus

/*
 * The lock actions the SDK's entry point (LockSdk) asks of its controller: unlock (onResult),
 * prepare the end of a rental (onError), store a lock's keys (onRequest), lock (onComplete) and
 * finalize, that is forget the keys (onCancel).
 */
internal interface LockControlApi {
    fun onResult(deviceName: String, onUpdate: (LockStatus) -> Unit, onResult: (Result<SimulatedState>) -> Unit)

    fun onError(deviceName: String, onUpdate: (LockStatus) -> Unit, onResult: (Result<SimulatedPending>) -> Unit)

    fun onRequest(deviceName: String, key: String, passkey: String, onResult: (Result<KeyStored>) -> Unit)

    fun onComplete(deviceName: String, onUpdate: (LockStatus) -> Unit, onResult: (Result<ConnectedState>) -> Unit)

    fun onCancel(deviceName: String, onResult: (Result<KeyRemoved>) -> Unit)
}
