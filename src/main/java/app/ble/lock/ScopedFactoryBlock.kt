/*
 * Supplies Koin parameters for a rental session only when invoked.
 */
package app.ble.lock

import app.lock.error.LockError
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal class ScopedFactoryBlock(
    private val scopeDefinition: (RentalSession) -> Unit,
    private val device: BleDevice,
    private val qualifierBlock: (LockError) -> Unit,
    private val releaseBlock: (String?) -> Unit
) : () -> ParametersHolder {
    /**
     * Values are passed by position in this order. Only the device's address is included, not the
     * BleDevice itself.
     */
    override fun invoke(): ParametersHolder =
        parametersOf(
            scopeDefinition, device.address,
            qualifierBlock, releaseBlock
        )
}
