/*
 * Switches location off on Robolectric's shadow LocationManager and expects getCurrentLocation to
 * throw CurrentLocationException with CurrentLocationNotAvailable.
 */
package nl.dralara.services.library.current_location

import android.content.Context
import android.location.LocationManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GmsCurrentLocationProviderTest {

    @Test
    fun locationSwitchedOffFailsAtOnceAsNotAvailable() {
        val context = RuntimeEnvironment.getApplication()
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The shadow makes the system report location as disabled before the provider is created.
        shadowOf(locationManager).setLocationEnabled(false)

        try {
            runBlocking { GmsCurrentLocationProvider(context).getCurrentLocation() }
            // fail throws an AssertionError, which the catch below does not take.
            fail("a location came while location is switched off")
        } catch (e: CurrentLocationException) {
            // The error type tells callers that location is unavailable, as opposed to other
            // CurrentLocationError cases.
            assertEquals(CurrentLocationError.CurrentLocationNotAvailable, e.type)
        }
    }
}
