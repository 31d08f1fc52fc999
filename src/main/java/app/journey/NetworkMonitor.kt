/*
 * Publishes whether the device is online as LiveData. The initial value comes from the active
 * network's capabilities at construction. Later values arrive only after registerCallback, through
 * the network callback's available and lost events. Each event is wrapped in a TimetableStopItem,
 * deduplicated and mapped back to a Boolean.
 */
package app.journey

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import app.android.util.getConnectivityManager

class NetworkMonitor(private val context: Context) {

    /**
     * The request asks for an internet-capable network over Wi-Fi or cellular. Other transports do
     * not drive the callback.
     */
    private val networkRequest: NetworkRequest = NetworkRequest.Builder()
        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        .build()

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            postOnline(isOnline = true)
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            postOnline(isOnline = false)
        }
    }

    /**
     * Without this call, online keeps its initial value.
     */
    fun registerCallback() {
        context.getConnectivityManager()
            .requestNetwork(networkRequest, networkCallback)
    }

    /**
     * Seeded synchronously so observers get a value before any callback fires.
     */
    private val mutableOnline = MutableLiveData(TimetableStopItem(isOnline = isConnected()))
    private val onlineSource = mutableOnline.distinctUntilChanged()

    fun isConnected(): Boolean {
        val manager = context.getConnectivityManager()
        val networkCapabilities = manager.getNetworkCapabilities(manager.activeNetwork)
        // With no active network, the capabilities are null and the result is false.
        return networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }

    val online = onlineSource.map { it.isOnline }

    private fun postOnline(isOnline: Boolean) {
        // postValue is used because connectivity callbacks run off the main thread. The value
        // reaches observers later on the main thread.
        mutableOnline.postValue(TimetableStopItem(isOnline))
    }

}
