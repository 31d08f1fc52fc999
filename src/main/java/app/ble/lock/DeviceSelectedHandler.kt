/*
 * Adapts the controller to a device callback, passing each selected device to refreshDevice.
 */
package app.ble.lock

internal class DeviceSelectedHandler(
    private val owner: DeviceLockController,
) : (BleDevice) -> Unit {
    override fun invoke(device: BleDevice) {
        owner.refreshDevice(device)
    }
}
