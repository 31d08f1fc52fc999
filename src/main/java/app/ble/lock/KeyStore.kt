package app.ble.lock

/* The lock controller's view of the stored lock keys: whether a lock has a key. */
internal interface KeyStore {
    fun hasKey(deviceName: String): Boolean
}
