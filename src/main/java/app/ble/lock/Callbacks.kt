package app.ble.lock

import app.ble.state.ConnectedState
import app.ble.state.KeyRemoved
import app.ble.state.KeyStored
import app.ble.state.SimulatedPending
import app.ble.state.SimulatedState
import lock.status.LockStatus

/**
 * Each event is keyed by the lock's device name; the actions that talk to the lock report their
 * progress through onUpdate and end with one onResult.
 */
interface Callbacks {
    fun onCancel(deviceName: String, onResult: (Result<KeyRemoved>) -> Unit)
    fun onComplete(deviceName: String, onUpdate: (LockStatus) -> Unit, onResult: (Result<ConnectedState>) -> Unit)
    fun onError(deviceName: String, onUpdate: (LockStatus) -> Unit, onResult: (Result<SimulatedPending>) -> Unit)
    fun onRequest(deviceName: String, key: String, passkey: String, onResult: (Result<KeyStored>) -> Unit)
    fun onResult(deviceName: String, onUpdate: (LockStatus) -> Unit, onResult: (Result<SimulatedState>) -> Unit)
}
