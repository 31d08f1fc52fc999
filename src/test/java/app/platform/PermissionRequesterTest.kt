/*
 * Grants both location permissions and switches off the GPS provider on the shadow
 * LocationManager. The requester should then report Disabled only when the location service is
 * required, and Success when it is not.
 */
package app.platform

import android.Manifest
import android.content.Context
import android.location.LocationManager
import nl.dralara.services.library.current_location.GmsCurrentLocationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionRequesterTest {

    @Test
    fun grantedLocationWithGpsOffIsDisabledOnlyWhenTheServiceIsRequired() {
        val context = RuntimeEnvironment.getApplication()
        // With fine and coarse location both granted, only the provider state can make the result
        // differ between the two calls.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        val requester = PermissionRequester(context, GmsCurrentLocationProvider(context))

        assertEquals(Status.Disabled, requester.permissionState(permissionType = LocationFeature.Location, requireService = true).value)
        // requireService is left at its default, which this assertion shows does not demand an
        // enabled location service.
        assertEquals(Status.Success, requester.permissionState(permissionType = LocationFeature.Location).value)
    }
}
