// Stand-in for Huawei Mobile Services' location kit (HMS is not served and never present, like
// HuaweiApiAvailability says): every request fails at once with an ApiException, no location comes.
package com.huawei.hms.location

import android.app.Activity
import android.content.Context
import android.location.Location
import android.os.Looper
import com.huawei.hmf.tasks.Task
import com.huawei.hms.api.HuaweiApiAvailability
import com.huawei.hms.common.ApiException

private fun <T> missing(): Task<T> =
    Task.failed(ApiException(HuaweiApiAvailability.SERVICE_MISSING, "HMS Core is missing"))

class LocationRequest private constructor() {
    var priority: Int = PRIORITY_BALANCED_POWER_ACCURACY
    var interval: Long = 0
    var fastestInterval: Long = 0

    companion object {
        const val PRIORITY_HIGH_ACCURACY = 100
        const val PRIORITY_BALANCED_POWER_ACCURACY = 102

        @JvmStatic
        fun create(): LocationRequest = LocationRequest()
    }
}

class LocationSettingsRequest private constructor(val locationRequests: List<LocationRequest>) {
    class Builder {
        private val requests = mutableListOf<LocationRequest>()
        fun addLocationRequest(request: LocationRequest): Builder = apply { requests += request }
        fun build(): LocationSettingsRequest = LocationSettingsRequest(requests.toList())
    }
}

class LocationSettingsResponse

class LocationAvailability(val isLocationAvailable: Boolean)

abstract class LocationCallback {
    open fun onLocationResult(locationResult: LocationResult) {}
    open fun onLocationAvailability(availability: LocationAvailability) {}
}

class FusedLocationProviderClient internal constructor() {
    /**
     * The callback and looper are ignored, where HMS would call the callback's onLocationResult on
     * that looper for each update.
     */
    fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper?): Task<Void> = missing()
    fun removeLocationUpdates(callback: LocationCallback): Task<Void> = missing()
    fun getLastLocation(): Task<Location> = missing()
}

class SettingsClient internal constructor() {
    fun checkLocationSettings(request: LocationSettingsRequest): Task<LocationSettingsResponse> = missing()
}

object LocationServices {
    @JvmStatic
    fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient = FusedLocationProviderClient()

    @JvmStatic
    fun getSettingsClient(activity: Activity): SettingsClient = SettingsClient()
}
