/*
 * Koin definition that builds a DeviceStateChecker from the scope's Android context and its
 * BluetoothAdapter binding, which may be null. The definition parameters are ignored.
 */
package app.ble.lock

import android.bluetooth.BluetoothAdapter
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BluetoothAdapterDefinition : Function2<Scope, ParametersHolder, DeviceStateChecker> {
    override fun invoke(orderValue: Scope, dataStore: ParametersHolder): DeviceStateChecker {
        return DeviceStateChecker(
            orderValue.androidContext(),
            orderValue.get<BluetoothAdapter?>(BluetoothAdapter::class, null, null)
        )
    }
}
