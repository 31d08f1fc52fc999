/*
 * Reads and writes per-device key entries in a SettingsStore, keyed by device name.
 */
package app.ble.lock

internal class DeviceCacheRepository(
    private val cache: SettingsStore
) : KeyStore {
    fun findDevice(deviceName: String): DeviceKeyEntry? {
        return cache.openStore(deviceName)
    }

    fun store(deviceName: String, key: String, commands: String) {
        val currentEntry = cache.openStore(deviceName)
        // The write is skipped when the stored keys already equal the new key, so a changed
        // command string alone is not saved.
        if (currentEntry?.keys == key) return
        cache.putValue(deviceName, key,commands)
    }

    fun getCommands(deviceName: String): String {
        return cache.readCode(deviceName).orEmpty()
    }

    fun getKey(deviceName: String): String? {
        return cache.readName(deviceName)
    }

    override fun hasKey(deviceName: String): Boolean {
        return !cache.readName(deviceName).isNullOrEmpty()
    }

    fun isEnabled(deviceName: String): Boolean {
        val entry = cache.openStore(deviceName)
        // A missing entry or a null exhausted flag counts as enabled; only an exhausted value of
        // true disables.
        return entry?.exhausted?.not() ?: true
    }

    fun remove(deviceName: String) {
        cache.saveKey(deviceName)
    }

    fun clear(deviceName: String) {
        cache.deleteKey(deviceName)
    }
}
