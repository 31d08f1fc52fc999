/*
 * Checks the map view model's filter on camera moves. After a GPS centre is set, a manual move of
 * a short distance at the same zoom leaves the stored constraints unchanged. A zoom change or a
 * longer jump replaces them. A real current-location service is built on Robolectric, and a small
 * subclass exposes the view model's constraints LiveData for the assertions.
 */
package app.map

import androidx.lifecycle.SavedStateHandle
import app.platform.PermissionRequester
import app.preferences.DeveloperPrefs
import com.google.android.gms.maps.model.LatLng
import nl.dralara.services.library.current_location.CurrentLocationService
import nl.dralara.services.library.current_location.GmsCurrentLocationProvider
import nl.dralara.ui.features.rental.main.MapConstraints
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MapViewModelTest {

    /**
     * The subclass exists only to read mapConstraintsLiveData, which the test cannot reach from
     * outside.
     */
    private class TestMapViewModel(service: CurrentLocationService) : MapViewModel(SavedStateHandle(), service) {
        val constraints: MapConstraints? get() = mapConstraintsLiveData.value
    }

    @Test
    fun nearbyMovesAtTheSameZoomAreIgnoredWhileZoomChangesAndJumpsApply() {
        val context = RuntimeEnvironment.getApplication()
        val provider = GmsCurrentLocationProvider(context)
        val service = CurrentLocationService(
            context,
            PermissionRequester(context, provider),
            provider,
            DeveloperPrefs(context.getSharedPreferences("developer", 0)),
        )
        val viewModel = TestMapViewModel(service)
        val start = LatLng(52.0, 5.0)
        viewModel.updateMapCenter(start, MapMovementMethod.GPS)

        // About 22 m away at the same zoom (16, the default): ignored.
        val near = LatLng(52.0002, 5.0)
        viewModel.updateMapConstraints(MapConstraints(near, 16.0, MapMovementMethod.MANUAL))
        // The near move was dropped, so the centre is still the GPS start.
        assertEquals(start, viewModel.constraints?.mapCenter)

        // The same move with another zoom level applies.
        viewModel.updateMapConstraints(MapConstraints(near, 15.0, MapMovementMethod.MANUAL))
        assertEquals(near, viewModel.constraints?.mapCenter)

        // A jump of about 1 km applies even at the same zoom.
        val far = LatLng(52.01, 5.0)
        // From 52.0002 to 52.01 degrees latitude is about 0.0098 × 111 km ≈ 1.09 km. The zoom
        // stays at 15, so only the distance makes this move apply.
        viewModel.updateMapConstraints(MapConstraints(far, 15.0, MapMovementMethod.MANUAL))
        assertEquals(far, viewModel.constraints?.mapCenter)
    }
}
