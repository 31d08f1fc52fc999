package app.ble.lock

class DatabaseKeyStore(database: Environment, config: LockConfig?) : SettingsStore {
    private val database: EkeyQueries = database.database()

    override fun lookupValue(deviceName: String): String? {
        // Only entries at index 0 carry a primaryKey, so other indices give null.
        val primary = this@DatabaseKeyStore.openStore(deviceName)?.primaryKey ?: return null
        return primary
    }

    override fun putValue(deviceName: String, key: String, commands: String) {
        database.put(deviceName, key, commands)
    }

    override fun openStore(deviceName: String): DeviceKeyEntry? {
        // The entry is built with this call's deviceName; the name the callback passes is ignored.
        return database.findOrCreate(deviceName) { _, key, passKey, index -> DeviceKeyEntry(deviceName, key, passKey, index) }.value
    }

    override fun readName(deviceName: String): String? {
        return openStore(deviceName)?.keys
    }

    override fun readCode(deviceName: String): String? {
        // Gives "" rather than null when the index has no command segment.
        return openStore(deviceName)?.passKey
    }

    override fun deleteKey(deviceName: String) {
        database.delete(deviceName)
    }

    override fun saveKey(deviceName: String) {
        database.save(deviceName)
    }
}
