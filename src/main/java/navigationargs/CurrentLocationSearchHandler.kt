/*
 * Supplies location sections for a search screen, preferring ones near the device's current
 * position. Without location permission, or when the high-accuracy request returns anything other
 * than a real location, it falls back to getSections2. Typed queries go straight to the
 * repository's search.
 */
package navigationargs

import app.journey.LocationRepository
import app.location.LocationSearchViewModel
import app.platform.LocationFeature
import app.platform.PermissionRequester
import app.platform.ResourceService
import app.android.util.toPlaceRef
import location.LocationSource
import nl.dralara.domain.EmptyResultMessage
import nl.dralara.services.api.model.ApiLocationsSection
import nl.dralara.services.library.current_location.CurrentLocationService
import nl.dralara.services.library.current_location.LocationResult2

class CurrentLocationSearchHandler(
    private val locationService: LocationRepository,
    private val currentLocationService: CurrentLocationService,
    private val settingsPermissionsService: PermissionRequester,
    resourceService: ResourceService
) : LocationSearchViewModel(locationService, resourceService) {
    override fun getEmptyResultMessage(): EmptyResultMessage {
        return EmptyResultMessage(iconRes = 2131231437, messageRes = 2132018029)
    }

    override suspend fun fetchAllLocations(): List<ApiLocationsSection>? {
        // Permission is checked first, so no location request is made without it.
        if (!settingsPermissionsService.isGranted(LocationFeature.Location)) {
            return locationService.getSections2()
        }

        // Every LocationResult2 other than RealLocationResult takes the same fallback as missing
        // permission.
        return when (val locationResult = currentLocationService.requestLocation(LocationSource.HighAccuracy)) {
            is LocationResult2.RealLocationResult -> {
                locationService.getLocationSections(locationResult.latLng.toPlaceRef())
            }
            else -> locationService.getSections2()
        }
    }

    /**
     * The query is passed on unchanged, whether empty or not.
     */
    override suspend fun searchLocations(query: String): List<ApiLocationsSection> {
        return locationService.searchLocations(query)
    }
}
