/*
 * Supplies the device location both as LiveData and as one-shot suspend calls, and can swap in a
 * fake position from DeveloperPrefs. Provider updates flow into one shared MediatorLiveData that
 * starts updates when it gains an active observer and stops them when it loses its last one. Each
 * update passes through logLocation, which may replace it with a fake position. observeLocation
 * switches between that shared stream and a single Failure depending on the permission state, and
 * getLatLngData reduces the result to distinct non-null coordinates. Simulated movement along a
 * route reads the stream's last value to choose the next point.
 */
package nl.dralara.services.current_location

import android.content.Context
import android.util.Log
import androidx.core.location.LocationManagerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.google.android.gms.maps.model.LatLng
import developer.DeveloperPrefs
import geo.withRandomOffset
import location.CurrentLocation
import location.FakeLocationPreset
import location.LocationError
import location.LocationProvider
import location.LocationRequestType
import permissions.PermissionState
import permissions.PermissionType
import permissions.SettingsPermissionsService
import app.android.util.filterNotNull
import app.android.util.liveDataOf
import app.android.util.getLocationManager

class CurrentLocationService(
    private val context: Context,
    private val settingsPermissionsService: SettingsPermissionsService,
    private val locationProvider: LocationProvider,
    private val developerPrefs: DeveloperPrefs,
) {

    private val locationManager = context.getLocationManager()

    // Location updates only run while someone observes and the permission is granted
    private val locationData = object : MediatorLiveData<CurrentLocation>() {

        override fun onActive() {
            super.onActive()
            // The permission is checked only at activation, so a grant that arrives while
            // observers are already active does not start updates until the next activation.
            if (settingsPermissionsService.hasPermission(PermissionType.Location)) locationProvider.startUpdates()
        }

        override fun onInactive() {
            super.onInactive()
            locationProvider.stopUpdates()
        }
    }

    init {
        locationData.addSource(locationProvider.locationUpdates) { result -> onLocationUpdate(result) }
    }

    private fun onLocationUpdate(result: CurrentLocation.Real) {
        // Passes the simulateMovement preference so the live stream can move a fake location;
        // one-shot calls use the default false and get the preset's fixed position.
        locationData.value = result.logLocation(developerPrefs.simulateMovement)
    }

    private fun observeLocation(fragment: Fragment?): LiveData<CurrentLocation> =
        settingsPermissionsService
            .observePermission(fragment, PermissionType.Location)
            .switchMap {
                // Every Granted observer shares the same locationData and therefore one provider
                // subscription; Denied carries the permission's own error.
                when (it) {
                    is PermissionState.Granted -> locationData
                    is PermissionState.Denied -> liveDataOf(CurrentLocation.Failure(it.error))
                    is PermissionState.Disabled -> liveDataOf(CurrentLocation.Failure(IllegalStateException("Service disabled")))
                }
            }

    val isGpsEnabled: Boolean
        get() = LocationManagerCompat.isLocationEnabled(locationManager)

    suspend fun getCurrentLocation(
        request: LocationRequestType,
        fragment: Fragment? = null,
    ): CurrentLocation {
        return try {
            settingsPermissionsService.observePermission(fragment, PermissionType.Location)
            // A null result from either request becomes a Failure wrapping LocationError.NotFound,
            // and any exception thrown here is returned as a Failure instead of propagating.
            val location = when (request) {
                LocationRequestType.LastKnown -> locationProvider.getLastKnownLocation()
                LocationRequestType.HighAccuracy -> locationProvider.getHighAccuracyLocation()
            }
            when {
                location != null -> CurrentLocation.Real(location).logLocation()
                else -> CurrentLocation.Failure(CurrentLocationException(LocationError.NotFound))
            }
        } catch (e: Exception) {
            CurrentLocation.Failure(e)
        }
    }

    class GpsLocationNotEnabled(
        cause: Throwable? = null
    ) : Exception("Turn on your GPS and try again.", cause)

    class GpsLocationNotFound : Exception("GPS location not found (null)")

    fun getLatLngData(fragment: Fragment? = null): LiveData<LatLng> {
        val currentLatLng = observeLocation(fragment).map { it.latLng }
        /**
         * distinctUntilChanged stops repeated equal coordinates from reaching observers, for
         * example a stationary device reporting the same fix twice.
         */
        return currentLatLng.filterNotNull().distinctUntilChanged()
    }

    private fun CurrentLocation.Real.logLocation(simulateMovement: Boolean = false): CurrentLocation {
        // If the preset yields a position, it replaces the real location; otherwise the real one
        // is returned unchanged and logged without the fake tag.
        val location = getFakeLocation(simulateMovement) ?: this
        val fakeMessage = if (location is CurrentLocation.Fake) "(is FakeLocation)" else ""
        Log.d("Location", "Current location: ${location.latLng} $fakeMessage")
        return location
    }

    private fun getFakeLocation(simulateMovement: Boolean): CurrentLocation.Fake? =
        developerPrefs.fakeLocationPreset
            .findLatLng(simulateMovement)
            ?.let { CurrentLocation.Fake(it) }

    private fun FakeLocationPreset.findLatLng(simulateMovement: Boolean): LatLng? =
        when (this != FakeLocationPreset.None) {
            false -> null
            true -> when (simulateMovement) {
                true -> {
                    when (waypoints.isNotEmpty()) {
                        true -> findNextLatLng()
                        false -> position?.withRandomOffset()
                    }
                }
                false -> position
            }
        }

    // Steps to the route point after the current one, staying on the last point at the end
    private fun FakeLocationPreset.findNextLatLng(): LatLng =
        route.let { all ->
            locationData
                .value
                ?.latLng
                .let { current ->
                    val currentIndex = all.indexOf(current)
                    // With a three-point route and a current value equal to point 0, indexOf gives
                    // 0 and point 1 is returned; with no value yet, or one off the route, indexOf
                    // gives -1, so point 0 is returned.
                    all.getOrNull(currentIndex + 1)
                        ?: all.last()
                }
        }

}
