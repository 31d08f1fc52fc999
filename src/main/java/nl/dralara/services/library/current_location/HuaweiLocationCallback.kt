/*
 * Receives HMS location callbacks for a single getCurrentLocation call and ends that call on the
 * first decisive event. A fix or an unavailable report cancels the provider's timeout scope and
 * unsubscribes this callback. It then resumes the continuation only if it wins the compareAndSet
 * on the shared flag. As a result, a timeout or a later callback cannot resume the continuation a
 * second time.
 */
package nl.dralara.services.library.current_location

import com.huawei.hms.location.LocationAvailability
import com.huawei.hms.location.LocationCallback
import com.huawei.hms.location.LocationResult
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import android.location.Location
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import nl.dralara.services.library.current_location.CurrentLocationError.CurrentLocationNotAvailable

internal class HuaweiLocationCallback(
    private val scope: CoroutineScope,
    private val provider: HuaweiCurrentLocationProvider,
    private val resolved: AtomicBoolean,
    private val cont: CancellableContinuation<Location>,
) : LocationCallback() {
    override fun onLocationAvailability(availability: LocationAvailability) {
        // An available report keeps the subscription alive and the timeout running while it
        // waits for a fix.
        if (!availability.isLocationAvailable) {
            scope.cancel()
            provider.fusedClient.removeLocationUpdates(this)
            // Only the first outcome may resume the continuation.
            if (resolved.compareAndSet(true, false)) {
                cont.resumeWithException(CurrentLocationException(reason = CurrentLocationNotAvailable))
            }
        }
    }

    override fun onLocationResult(locationResult: LocationResult) {
        scope.cancel()
        locationResult.lastLocation.accuracy

        provider.fusedClient.removeLocationUpdates(this)
        // Resumes with the result's last location; if the timeout already flipped the flag, the
        // fix is discarded.
        if (resolved.compareAndSet(true, false)) {
            cont.resume(locationResult.lastLocation)
        }
    }
}
