package app.ble.lock

import org.koin.core.parameter.parametersOf

class ScopedFactoryBlock(
    private val scopeDefinition: (Any?) -> Unit,
    private val device: BleDevice,
    private val qualifierBlock: (Any?) -> Unit,
    private val releaseBlock: (Any?) -> Unit
) : () -> Any? {
    /**
     * Packs the four values in this order, passing the device only as its address.
     */
    override fun invoke(): Any? =
        parametersOf(
            scopeDefinition, device.getAddress(),
            qualifierBlock, releaseBlock
        )
}
