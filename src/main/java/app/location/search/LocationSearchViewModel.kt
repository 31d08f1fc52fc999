/*
 * Adapts LocationPresenter to the location search screen. Queries go straight to the repository,
 * and an empty result shows the ic_bus_on_notebook drawable with the location search empty-result
 * title.
 */
package app.location.search

import app.journey.LocationRepository
import app.location.LocationPresenter
import app.platform.PermissionRequester
import app.platform.ResourceService
import nl.dralara.R
import nl.dralara.domain.EmptyResultMessage
import nl.dralara.services.library.current_location.CurrentLocationService

class LocationSearchViewModel(
    private val locationService: LocationRepository,
    currentLocationService: CurrentLocationService,
    settingsPermissionsService: PermissionRequester,
    resourceService: ResourceService
) :
    LocationPresenter(locationService, currentLocationService, settingsPermissionsService, resourceService) {
    /**
     * The same repository instance is also handed to the parent constructor, so the presenter and
     * this override share it.
     */
    override suspend fun searchLocations(query: String) = locationService.searchLocations(query)

    override fun getEmptyResultMessage(): EmptyResultMessage = EmptyResultMessage(
        iconRes = R.drawable.ic_bus_on_notebook,
        messageRes = R.string.location_search_empty_result_title
    )
}
