package app.ble.lock

import com.polidea.rxandroidble2.RxBleDevice
import com.polidea.rxandroidble2.scan.ScanRecord

/**
 * A device seen in a scan: the device, its advertisement, signal strength, name, and the first
 * service data entry (id and hex data) when it advertises one.
 */
class BleDevice(
    val device: RxBleDevice,
    val scanRecord: ScanRecord?,
    val rssi: Int,
    val name: String,
    val serviceData: ServiceData?,
) {
    val address: String get() = device.macAddress

    class ServiceData(val id: Int, val data: String)
}
