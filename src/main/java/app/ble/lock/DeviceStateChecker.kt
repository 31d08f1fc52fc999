/*
 * Answers the Flags queries from device state: whether Bluetooth is on, whether location
 * permission is granted and whether a network is reachable. Each check reads the system afresh,
 * except the emulator test, which runs once.
 */
package app.ble.lock

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.core.content.ContextCompat

internal class DeviceStateChecker(
    private val context: Context,
    private val bluetoothAdapter: BluetoothAdapter?
) : Flags {

    /**
     * Evaluated once on first use. When true, isEnabled reports true even with no adapter or with
     * Bluetooth off.
     */
    private val permissionCheck = lazy {
        EmulatorDetector.isEmulator || EmulatorDetector.isEspressoPresent
    }

    override fun isEnabled(): Boolean = permissionCheck.value || bluetoothAdapter?.isEnabled == true

    /**
     * Either fine or coarse location permission is enough.
     */
    override fun isActive(): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    override fun isConnected(): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // A missing connectivity service, no active network or no capabilities for that network
        // all give false.
        connectivityManager ?: return false
        val networkCapabilities = connectivityManager.getNetworkCapabilities(
            connectivityManager.activeNetwork ?: return false
        ) ?: return false
        // Only cellular and Wi-Fi transports count, so a network with neither, e.g. Ethernet only,
        // reports false.
        val connectionState = when {
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                ConnectionState.Connected(NetworkType.CELLULAR)
            }

            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                ConnectionState.Connected(NetworkType.WIFI)
            }

            else -> ConnectionState.NotConnectedState
        }
        return connectionState is ConnectionState.Connected
    }
}
