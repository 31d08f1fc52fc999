package app.ble.lock

class DeviceKeyEntry(lockDeviceName: String, val keys: String, private val commands: String, val index: Int) {
    val primaryKey: String? = if (index == 0) keys else null
    /**
     * Takes the dash-separated segment at index; commands "a-b" with index 5 gives "".
     */
    val passKey: String = commands.split("-").getOrElse(index) { "" }
    val exhausted: Boolean get() = index > commands.split("-").lastIndex
}

/** A lock's stored entry is usable when it exists and holds a pass key for its index. */
internal fun isValidKey(entry: DeviceKeyEntry?): Boolean = entry != null && entry.passKey.isNotEmpty()
