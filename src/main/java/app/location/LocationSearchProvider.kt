package app.location

import app.journey.LocationRepository
import app.platform.PermissionRequester
import app.platform.ResourceService
import nl.dralara.R
import nl.dralara.domain.EmptyResultMessage
import nl.dralara.services.library.current_location.CurrentLocationService

/**
 * Supplies the repository calls and empty-result message that the base view model uses; the list
 * for an empty query is the presenter's, around the device's position when it may be known.
 */
class LocationSearchProvider(
    private val locationService: LocationRepository,
    currentLocationService: CurrentLocationService,
    settingsPermissionsService: PermissionRequester,
    resourceService: ResourceService
) : LocationPresenter(locationService, currentLocationService, settingsPermissionsService, resourceService) {
    override fun getEmptyResultMessage() = EmptyResultMessage(
        iconRes = R.drawable.ic_search,
        messageRes = R.string.failed_to_load_locations,
    )

    override suspend fun searchLocations(query: String) =
        locationService.searchLocations(query)
}
