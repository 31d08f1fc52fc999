/*
 * Picks location sections for a search screen, using the device position when possible. With
 * location permission granted, it asks the current-location service for a high-accuracy fix. A
 * real fix becomes a place reference for position-based sections. Any other result, or missing
 * permission, falls back to getSections2.
 */
package app.location

import app.android.util.toPlaceRef
import app.journey.LocationRepository
import location.LocationSource
import app.platform.LocationFeature
import app.platform.PermissionRequester
import app.platform.ResourceService
import nl.dralara.services.api.model.ApiLocationsSection
import nl.dralara.services.library.current_location.CurrentLocationService
import nl.dralara.services.library.current_location.LocationResult2

abstract class LocationPresenter(
    private val locationService: LocationRepository,
    private val currentLocationService: CurrentLocationService,
    private val settingsPermissionsService: PermissionRequester,
    resourceService: ResourceService,
) : LocationSearchViewModel(locationService, resourceService) {
    // Without location permission or a real location fix, the default location is used.
    override suspend fun fetchAllLocations(): List<ApiLocationsSection> {
        // Permission is checked first, so no location request is made without it.
        return if (settingsPermissionsService.isGranted(LocationFeature.Location)) {
            // Any result other than RealLocationResult gives null, which leads to the fallback
            // below.
            val latLng = when (val result = currentLocationService.requestLocation(
                LocationSource.HighAccuracy)) {
                is LocationResult2.RealLocationResult -> result.latLng
                else -> null
            }
            if (latLng != null) {
                locationService.getLocationSections(latLng.toPlaceRef())
            } else {
                locationService.getSections2()
            }
        } else {
            locationService.getSections2()
        }
    }
}
