// Stand-in for the lock vendor's library (not in the tree, not served), written from the SDK's
// calls only: the location source the SDK reads (as its Converter), built from the fused location
// client and the location settings client. It asks them for no fixes, so it has none: the latest
// fix stays null and convert() answers LocationEmpty.
package bike.donkey.lockkit

import app.ble.lock.Converter
import app.ble.lock.LocationResult2
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.SettingsClient
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class LockKitManager(
    private val locationClient: FusedLocationProviderClient,
    private val settingsClient: SettingsClient,
) : Converter {
    private val currentLocation = MutableStateFlow<Composer?>(null)

    override fun getCurrentLocationFlow(): StateFlow<Composer?> = currentLocation

    override suspend fun convert(): Any = currentLocation.value
        ?.let { LocationResult2.New(Coordinates(it.latitude, it.longitude), it.accuracy, System.currentTimeMillis(), false) }
        ?: LocationResult2.LocationEmpty
}
