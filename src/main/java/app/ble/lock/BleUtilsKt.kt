package app.ble.lock

import android.os.ParcelUuid
import lj.k_2

/**
 * The first matching check wins, so the order decides the kind when a name contains more than one
 * prefix. Kind 6 means nothing matched.
 */
fun BleDevice.deviceKind(): Int {
    return when {
        name.contains(DevicePrefixes.getPrefix(2)) -> 2
        name.contains(DevicePrefixes.getPrefix(3)) -> 3
        name.contains(DevicePrefixes.getPrefix(1)) -> 1
        scanRecord?.d()?.contains(ParcelUuid(BleLockController.discoverService)).orFalse() ||
                scanRecord?.d()?.contains(ParcelUuid(BleLockController.lockService)).orFalse() -> 4
        name.endsWith(DevicePrefixes.getPrefix(5)) -> 5
        else -> 6
    }
}

/**
 * Only the first key is used. An empty array gives null, and missing bytes give "". Example: bytes
 * 0x0A, 0xFF become "0AFF".
 */
fun zg.c_2.parseServiceData(): BleDevice.ServiceData? {
    val sparseArray = c()
    if (sparseArray.size() == 0) return null
    val id = sparseArray.keyAt(0)
    return BleDevice.ServiceData(id, b(id)?.joinToString("") { v -> "%02X".format(v) }.orEmpty())
}

private fun toBleDevice(result: zg.d_2): BleDevice {
    val bleDevice = result.a()
    val record = result.c()
    return BleDevice(
        bleDevice,
        record,
        result.b(),
        bleDevice.name.orEmpty(),
        record?.parseServiceData()
    )
}

fun k_2<zg.d_2>.mapScanResults(): k_2<BleDevice> {
    return b0 { toBleDevice(it) }
        .K { isKnownDevice(it) }
}

// Throws on an odd-length string, like the index walk over character pairs does
fun String.hexToBytes(): ByteArray {
    // Example: "0AFF" becomes [10, -1].
    val bytes = ByteArray(length / 2)
    for (i in 0 until length step 2) {
        bytes[i / 2] = ((Character.digit(this[i], 16) shl 4) +
                Character.digit(this[i + 1], 16)).toByte()
    }
    return bytes
}

fun String.toCommand(): LockIdentifier.LockNameId {
    return LockIdentifier.LockNameId(this)
}

/**
 * Kind 6 devices are dropped from the scan results.
 */
private fun isKnownDevice(device: BleDevice): Boolean {
    return device.deviceKind() != 6
}
