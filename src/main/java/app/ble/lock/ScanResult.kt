/*
 * Sealed scan result with two kinds, an IoTModule with its online provider IDs or a Lock with its
 * device name; both carry position, accuracy, a nullable rssi and a scan time string.
 */
package app.ble.lock

sealed class ScanResult {

    abstract val rssi: Int?

    data class IoTModule(
        val onlineProvider: String,
        val onlineProviderApiId: String,
        val latitude: Double,
        val longitude: Double,
        val accuracy: Int,
        override val rssi: Int?,
        val scannedAt: String,
    ) : ScanResult()

    data class Lock(
        val deviceName: String,
        val latitude: Double,
        val longitude: Double,
        val accuracy: Int,
        override val rssi: Int?,
        val scannedAt: String,
    ) : ScanResult()
}
