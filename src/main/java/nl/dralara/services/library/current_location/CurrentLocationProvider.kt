package nl.dralara.services.library.current_location

import android.app.Activity
import android.location.Location
import androidx.lifecycle.LiveData
import nl.dralara.services.library.current_location.LocationResult2.RealLocationResult

/**
 * A source of the device location (fused GMS or HMS), used by [CurrentLocationService].
 */
interface CurrentLocationProvider {
    /** A fresh high accuracy fix; fails with a [CurrentLocationException] when none can be had. */
    suspend fun getCurrentLocation(): Location

    /** Returns when the location settings suit the requests, else fails (resolvable or not). */
    suspend fun ensureLocationSettings(activity: Activity)

    /** The cached location, or null when there is none. */
    suspend fun getLastKnownLocation(): Location?

    fun startLocationUpdates()

    fun stopLocationUpdates()

    /** The locations received while updates run. */
    fun getLocations(): LiveData<RealLocationResult>
}
