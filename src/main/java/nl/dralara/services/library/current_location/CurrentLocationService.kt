/*
 * Supplies the user's location either as a one-shot suspending request or as a LiveData stream
 * gated on location permission and settings. Both paths take raw locations from
 * CurrentLocationProvider, may swap them for a developer-configured fake location, and wrap them
 * in LocationResult2. The stream shares one LocationMediator, which starts provider updates when
 * it gains an observer and stops them when it loses them. When cycling is on, each stream emission
 * steps to the fake point after the mediator's own last value.
 */
package nl.dralara.services.library.current_location

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import android.content.Context
import android.util.Log
import androidx.core.location.LocationManagerCompat
import androidx.fragment.app.Fragment
import app.android.util.filterNotNull
import app.android.util.getLocationManager
import app.android.util.liveDataOf
import app.android.util.roundCoordinate
import app.android.util.snapToGrid
import app.platform.LocationFeature
import app.platform.PermissionRequester
import app.platform.Status
import app.preferences.DeveloperPrefs
import com.google.android.gms.maps.model.LatLng
import com.pubmatic.sdk.common.OpenWrapSDK
import com.pubmatic.sdk.common.models.POBLocation
import location.LocationSource
import app.location.FakeLocationSetting

/**
 * Manages current User location.
 */
class CurrentLocationService(
    private val context: Context,
    private val settingsPermissionsService: PermissionRequester,
    private val locationProvider: CurrentLocationProvider,
    private val developerPrefs: DeveloperPrefs,
) {
    private val locationManager = context.getLocationManager()

    /**
     * Returns the location of the user, or an [LocationResult2.ErrorResult] if the location couldn't be retrieved.
     */
    suspend fun requestLocation(
        source: LocationSource,
        fragment: Fragment? = null
    ): LocationResult2 {
        // Any exception, including one from the permission check, is returned as an ErrorResult
        // instead of being thrown.
        return try {
            // The return value is discarded, so this step affects the outcome only through what
            // the call does or throws; a thrown exception skips the provider lookup.
            settingsPermissionsService.permissionState(
                fragment,
                permissionType = LocationFeature.Location
            )
            val location = when (source) {
                LocationSource.LastKnown -> locationProvider.getLastKnownLocation()
                LocationSource.HighAccuracy -> locationProvider.getCurrentLocation()
            }
            if (location != null) {
                // One-shot requests never cycle saved points, because shouldCycleSavedLocations
                // keeps its default of false.
                val response = applyFakeLocation(
                    response = LocationResult2.RealLocationResult(location)
                )
                logLocation(response)
                response
            } else {
                LocationResult2.ErrorResult(CurrentLocationException(CurrentLocationError.CurrentLocationNull))
            }
        } catch (e: Exception) {
            LocationResult2.ErrorResult(e)
        }
    }

    /**
     * Returns a [LiveData] with the distinct, non-null locations of the user.
     */
    fun getLocationLiveData(
        fragment: Fragment? = null,
    ): LiveData<LatLng> {
        // ErrorResults map to a null latLng and are dropped, so subscribers see only distinct
        // coordinates.
        return observeLocation(fragment)
            .map { it.latLng }
            .filterNotNull()
            .distinctUntilChanged()
    }

    /**
     * Observes the locations while the location settings and permissions are granted,
     * otherwise emits an error result.
     */
    private fun observeLocation(fragment: Fragment?): LiveData<LocationResult2> =
        settingsPermissionsService.permissionState(
            fragment = fragment,
            permissionType = LocationFeature.Location
        ).switchMap { toLocationLiveData(it) }

    /**
     * Success hands every observer the one shared mediator; the other statuses give a single-value
     * LiveData holding the error.
     */
    private fun toLocationLiveData(settingsAndPermissions: Status): LiveData<LocationResult2> =
        when (settingsAndPermissions) {
            is Status.Success -> mediator
            is Status.Failure -> liveDataOf(LocationResult2.ErrorResult(settingsAndPermissions.exception))
            is Status.Disabled -> liveDataOf(LocationResult2.ErrorResult(IllegalStateException("Service disabled")))
        }

    class GpsLocationNotEnabled(cause: Throwable? = null) : Exception("Turn on your GPS and try again.", cause)
    class GpsLocationNotFound : Exception("GPS location not found (null)")

    /**
     * Null means keep the real location. Looping with no points snaps singleLocation to the grid,
     * while not looping returns singleLocation unchanged, which may be null.
     */
    private fun pickLocation(e: FakeLocationSetting, loop: Boolean): LatLng? {
        return when {
            e == FakeLocationSetting.None -> null
            loop -> {
                if (e.points.isNotEmpty()) {
                    pickClosestPoint(e)
                } else {
                    e.singleLocation?.snapToGrid()
                }
            }
            else -> e.singleLocation
        }
    }

    // Steps to the point after the last emitted location, or stays at the last point.
    private fun pickClosestPoint(e: FakeLocationSetting): LatLng? {
        // Before any emission, or when the last value is not one of the points, indexOf gives -1
        // and the step lands on the first point.
        val nearest = mediator.value?.latLng
        val current = e.points.indexOf(nearest)

        // With points A, B, C: a last value of B gives C; a last value of C gives index 3, so C
        // repeats. The caller only gets here when points is non-empty.
        return e.points.getOrNull(current + 1)
            ?: e.points.last()
    }

    private fun applyFakeLocation(
        response: LocationResult2.RealLocationResult, shouldCycleSavedLocations: Boolean = false
    ): LocationResult2.RealLocationResult {
        // The preference is read on every call, so a change applies to the next location.
        val fake = pickLocation(developerPrefs.fakeLocation, shouldCycleSavedLocations)
        return if (fake != null) {
            LocationResult2.FakeLocationResult(fake)
        } else {
            response
        }
    }

    private fun logLocation(response: LocationResult2.RealLocationResult): LatLng {
        val location = response.latLng
        val isFake = if (response is LocationResult2.FakeLocationResult) "(is FakeLocation)" else ""
        Log.d("92:GPS_LOCATION", "Current location: $location $isFake")

        // Only the value rounded by roundCoordinate(2) is handed to the ad SDK.
        val approximateLatLng = location.roundCoordinate(2)
        Log.v("92:GPS_LOCATION", "Set approximateLatLng for advertisements: $approximateLatLng")
        OpenWrapSDK.setLocation(
            POBLocation(POBLocation.Source.GPS, approximateLatLng.latitude, approximateLatLng.longitude)
        )

        return location
    }

    /**
     * postValue lets the provider deliver from any thread, and each value passes through the
     * fake-location step first.
     */
    private val mediator: LocationMediator = LocationMediator().also { mediator ->
            mediator.addSource(locationProvider.getLocations()) {
                mediator.postValue(
                    applyFakeLocation(
                        response = it!!,
                        shouldCycleSavedLocations = developerPrefs.cycleSavedLocations
                    )
                )
            }
        }

    private inner class LocationMediator : MediatorLiveData<LocationResult2>() {
        override fun onActive() {
            super.onActive()
            // Updates start only if permission is granted when the mediator becomes active.
            if (settingsPermissionsService.isGranted(LocationFeature.Location)) {
                locationProvider.startLocationUpdates()
            }
        }

        override fun onInactive() {
            super.onInactive()
            locationProvider.stopLocationUpdates()
        }
    }

    /**
     * Returns true if location is enabled on the device, false otherwise.
     */
    fun isLocationEnabled(): Boolean = LocationManagerCompat.isLocationEnabled(locationManager)
}
