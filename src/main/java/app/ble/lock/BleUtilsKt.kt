/*
 * Maps RxAndroidBle scan results to BleDevice values and sorts them into numbered kinds, with hex
 * helpers. toBleDevice attaches the parsed manufacturer data, then mapScanResults drops kind 6,
 * the fallback when nothing matches.
 */
package app.ble.lock

import android.os.ParcelUuid
import com.polidea.rxandroidble2.scan.ScanRecord
import io.reactivex.Observable
import com.polidea.rxandroidble2.scan.ScanResult as BleScanResult

/**
 * The first matching check wins, so a name holding both the kind-2 and kind-1 prefixes is kind 2.
 * The kind-5 suffix counts only after the service UUID checks fail.
 */
fun BleDevice.deviceKind(): Int {
    return when {
        name.contains(DevicePrefixes.getPrefix(2)) -> 2
        name.contains(DevicePrefixes.getPrefix(3)) -> 3
        name.contains(DevicePrefixes.getPrefix(1)) -> 1
        scanRecord?.serviceUuids?.contains(ParcelUuid(BleLockController.discoverService)).orFalse() ||
                scanRecord?.serviceUuids?.contains(ParcelUuid(BleLockController.lockService)).orFalse() -> 4
        name.endsWith(DevicePrefixes.getPrefix(5)) -> 5
        else -> 6
    }
}

/**
 * Uses only the first key of the sparse array, which is the lowest manufacturer id. Its bytes are
 * formatted as two-digit uppercase hex, e.g. bytes 0x0A and 0xFF give 0AFF.
 */
fun ScanRecord.parseServiceData(): BleDevice.ServiceData? {
    val sparseArray = manufacturerSpecificData
    if (sparseArray.size() == 0) return null
    val id = sparseArray.keyAt(0)
    return BleDevice.ServiceData(id, getManufacturerSpecificData(id)?.joinToString("") { v -> "%02X".format(v) }.orEmpty())
}

private fun toBleDevice(result: BleScanResult): BleDevice {
    val bleDevice = result.bleDevice
    val record = result.scanRecord
    return BleDevice(
        bleDevice,
        record,
        result.rssi,
        bleDevice.name.orEmpty(),
        record?.parseServiceData()
    )
}

fun Observable<BleScanResult>.mapScanResults(): Observable<BleDevice> {
    return map { toBleDevice(it) }
        .filter { isKnownDevice(it) }
}

// Throws on an odd-length string, like the index walk over character pairs does
fun String.hexToBytes(): ByteArray {
    // Each pair of characters yields one byte, e.g. 0A1F gives 0x0A then 0x1F.
    val bytes = ByteArray(length / 2)
    for (i in 0 until length step 2) {
        bytes[i / 2] = ((Character.digit(this[i], 16) shl 4) +
                Character.digit(this[i + 1], 16)).toByte()
    }
    return bytes
}

fun String.toCommand(): LockIdentifier.LockName {
    return LockIdentifier.LockName(this)
}

private fun isKnownDevice(device: BleDevice): Boolean {
    return device.deviceKind() != 6
}
