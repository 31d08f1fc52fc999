/*
 * Supplies device locations from the Play services fused provider, both as one-shot suspend calls
 * and as a LiveData stream. Each one-shot call bridges a Play services task into a coroutine
 * through a small listener class, which resumes it with a location or a CurrentLocationException.
 * getCurrentLocation also checks that location is switched on and ties caller cancellation to a
 * per-call token. startLocationUpdates and stopLocationUpdates share locationCallback, which posts
 * fixes into locationData for observers of getLocations.
 */
package nl.dralara.services.library.current_location

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.location.Location
import android.os.Looper
import androidx.core.location.LocationManagerCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.suspendCancellableCoroutine
import nl.dralara.services.library.current_location.CurrentLocationError.CurrentLocationNotAvailable
import nl.dralara.services.library.current_location.LocationResult2.RealLocationResult
import app.android.util.getLocationManager

internal class GmsCurrentLocationProvider(
    context: Context
): CurrentLocationProvider {

    private val fusedClient = LocationServices.getFusedLocationProviderClient(context)

    private val locationManager = context.getLocationManager()

    /**
     * Shared by the settings check and continuous updates: high accuracy, a 10 000 ms preferred
     * interval and updates no faster than every 5 000 ms.
     */
    private val locationRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, TimeUnit.SECONDS.toMillis(10)).apply {
        setMinUpdateIntervalMillis(TimeUnit.SECONDS.toMillis(5))
    }.build()

    override suspend fun getCurrentLocation()
    : Location = suspendCancellableCoroutine { cont ->
        if (LocationManagerCompat.isLocationEnabled(locationManager)) {
            // A new token per call, so cancelling one request leaves other requests alone.
            val cancellationTokenSource = CancellationTokenSource()
            @SuppressLint("MissingPermission")
            fusedClient
                .getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, cancellationTokenSource.token)
                .addOnCompleteListener(GmsLastLocationListener(cancellationTokenSource, cont))
            // A cancelled caller also cancels the pending fused request through its token.
            cont.invokeOnCancellation(GmsCancelListener(cancellationTokenSource))
        } else {
            // When location is switched off, the call fails at once without asking the fused
            // client.
            cont.resumeWithException(
                CurrentLocationException(reason = CurrentLocationNotAvailable)
            )
        }
    }

    override suspend fun ensureLocationSettings(activity: Activity): Unit = suspendCoroutine { cont ->
        val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest).build()
        LocationServices.getSettingsClient(activity)
            .checkLocationSettings(builder).addOnCompleteListener(GmsSettingsCompleteListener(cont))
    }

    /**
     * The cached location may be null; a task failure resumes with CurrentLocationFailure.
     */
    override suspend fun getLastKnownLocation()
    : Location? = suspendCoroutine { cont ->
        fusedClient.lastLocation
            .addOnSuccessListener(FunctionSuccessListener(cont::resume))
            .addOnFailureListener(GmsLastLocationFailureListener(cont))
    }

    override fun stopLocationUpdates() {
        fusedClient.removeLocationUpdates(locationCallback)
    }

    private val locationData = MutableLiveData<RealLocationResult>()
    override fun getLocations(): LiveData<RealLocationResult> = locationData

    override fun startLocationUpdates() {
        fusedClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
    }

    private val locationCallback = object: LocationCallback() {
        override fun onLocationResult(locationResult: com.google.android.gms.location.LocationResult) {
            val lastLocation = locationResult.lastLocation
            // Results without a last location are dropped.
            lastLocation?.let {
                // postValue hands the value to the main thread; if several arrive before it runs,
                // observers see only the latest.
                locationData.postValue(RealLocationResult(it))
            }
        }
    }
}
