package app.ble.state

/*
 * What the device controller reports for each lock action that succeeded: the key stored
 * (onRequest), the lock connected (onComplete), the key removed (onCancel), and the results given
 * without a lock under an emulator or test (onResult, onError).
 */
class KeyStored

class ConnectedState

class KeyRemoved

class SimulatedState

class SimulatedPending
