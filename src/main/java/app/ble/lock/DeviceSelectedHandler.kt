package app.ble.lock

class DeviceSelectedHandler(
    private val controller: DeviceLockController,
) : (BleDevice) -> Unit {
    /**
     * Adapts refreshDevice to a plain (BleDevice) -> Unit callback.
     */
    override fun invoke(device: BleDevice) {
        controller.refreshDevice(device)
    }
}
