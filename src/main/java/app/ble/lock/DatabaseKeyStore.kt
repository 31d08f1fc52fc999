/*
 * Keeps per-device key rows in EkeyQueries, keyed by device name. Every read goes through
 * openStore, which maps the matching row into a DeviceKeyEntry, so each getter returns null when
 * no row exists.
 */
package app.ble.lock

class DatabaseKeyStore(database: Environment, config: SdkConfig?) : SettingsStore {
    private val database: EkeyQueries = database.ekeyQueries

    override fun lookupValue(deviceName: String): String? {
        // Returns null both for a missing row and for a row whose index is not 0, since primaryKey
        // is set only at index 0.
        val primary = this@DatabaseKeyStore.openStore(deviceName)?.primaryKey ?: return null
        return primary
    }

    override fun putValue(deviceName: String, key: String, commands: String) {
        database.insertEkey(deviceName, key, commands)
    }

    override fun openStore(deviceName: String): DeviceKeyEntry? {
        // executeAsOneOrNull throws if more than one row matches the name.
        return database.getEkey(deviceName) { _, key, passKey, index -> DeviceKeyEntry(deviceName, key, passKey, index) }.executeAsOneOrNull() as DeviceKeyEntry?
    }

    override fun readName(deviceName: String): String? {
        return openStore(deviceName)?.keys
    }

    override fun readCode(deviceName: String): String? {
        return openStore(deviceName)?.passKey
    }

    override fun deleteKey(deviceName: String) {
        database.deleteByName(deviceName)
    }

    override fun saveKey(deviceName: String) {
        database.updatePosition(deviceName)
    }
}
