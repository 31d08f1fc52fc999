/*
 * Supplies device locations through Huawei Mobile Services with the same request figures as the
 * Play services provider. getCurrentLocation subscribes to updates with a HuaweiLocationCallback
 * and races that callback against a five-second timeout in a private scope. A shared AtomicBoolean
 * lets only the first outcome resume the continuation. The other one-shot calls bridge HMS tasks
 * through listener classes. startLocationUpdates and stopLocationUpdates share locationCallback,
 * which feeds locationData.
 */
package nl.dralara.services.library.current_location

import android.app.Activity
import android.content.Context
import android.location.Location
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.huawei.hms.location.LocationCallback
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationServices
import com.huawei.hms.location.LocationSettingsRequest
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import nl.dralara.services.library.current_location.CurrentLocationError.CurrentLocationNotAvailable
import nl.dralara.services.library.current_location.LocationResult2.RealLocationResult

internal class HuaweiCurrentLocationProvider(
    context: Context
) : CurrentLocationProvider {
    /**
     * HuaweiLocationCallback reaches this client through the provider to unsubscribe itself.
     */
    internal val fusedClient = LocationServices.getFusedLocationProviderClient(context)

    /**
     * High accuracy, a 10 000 ms interval and a 5 000 ms fastest interval, matching the Play
     * services request.
     */
    internal val locationRequest = LocationRequest.create().apply {
        priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        interval = TimeUnit.SECONDS.toMillis(10)
        fastestInterval = TimeUnit.SECONDS.toMillis(5)
    }

    override suspend fun getCurrentLocation(): Location = suspendCancellableCoroutine { cont ->
        val scope = CoroutineScope(Job())

        // true means not yet resumed. Whichever outcome resumes first sets it to false.
        val atomicBoolean = AtomicBoolean(true)

        // One listener per call; removeLocationUpdates needs this same reference to unsubscribe
        // it.
        val listener = HuaweiLocationCallback(
            scope,
            this,
            atomicBoolean,
            cont
        )

        // Caller cancellation unsubscribes and stops the timeout; the flag is left alone because
        // the continuation is already cancelled.
        cont.invokeOnCancellation {
            fusedClient.removeLocationUpdates(listener)
            scope.cancel()
        }

        // Callbacks arrive on the main looper.
        fusedClient.requestLocationUpdates(locationRequest, listener, Looper.getMainLooper())

        // Give up when no location has arrived within five seconds.
        scope.launch {
            // The callback cancels this scope on a fix or an unavailable report, which stops the
            // timeout before it fires.
            delay(TimeUnit.SECONDS.toMillis(5))
            fusedClient.removeLocationUpdates(listener)
            // Example: a fix at 3 s cancels the scope, so delay throws and this never runs; with
            // no fix or unavailable report by 5 s, this branch fails the call.
            if (atomicBoolean.compareAndSet(true, false)) {
                cont.resumeWithException(CurrentLocationException(reason = CurrentLocationNotAvailable))
            }
        }
    }

    override suspend fun ensureLocationSettings(activity: Activity): Unit = suspendCoroutine { cont ->
        val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest).build()
        LocationServices.getSettingsClient(activity)
            .checkLocationSettings(builder).addOnCompleteListener(HuaweiSettingsCompleteListener(cont))
    }


    /**
     * The cached location may be null; a task failure resumes with CurrentLocationFailure.
     */
    override suspend fun getLastKnownLocation(): Location? = suspendCoroutine { cont ->
        fusedClient.getLastLocation()
            .addOnSuccessListener(HuaweiLastLocationSuccessListener(cont))
            .addOnFailureListener(HuaweiLastLocationFailureListener(cont))
    }

    override fun stopLocationUpdates() {
        fusedClient.removeLocationUpdates(locationCallback)
    }

    private val locationData = MutableLiveData<RealLocationResult>()
    override fun getLocations(): LiveData<RealLocationResult> = locationData

    override fun startLocationUpdates() {
        fusedClient.requestLocationUpdates(locationRequest, locationCallback, null)
    }

    private val locationCallback = object: LocationCallback() {
        override fun onLocationResult(locationResult: com.huawei.hms.location.LocationResult) {
            val lastLocation = locationResult.getLastLocation()
            // Every result is posted as it arrives, with no null check on the last location.
            locationData.postValue(RealLocationResult(lastLocation))
        }
    }
}
