/*
 * Koin factory that reads the system Bluetooth service from the scope's Android context and
 * returns its adapter. It returns null when that service is missing or is not a BluetoothManager.
 */
package app.ble.lock

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val bluetoothAdapterFactory: (Scope, ParametersHolder) -> BluetoothAdapter? = object : (Scope, ParametersHolder) -> BluetoothAdapter? {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BluetoothAdapter? {
        val systemService = scope.androidContext().getSystemService("bluetooth")
        return (systemService as? BluetoothManager)?.adapter
    }
}
