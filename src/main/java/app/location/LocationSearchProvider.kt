package app.location

import app.journey.LocationRepository
import app.platform.ResourceService
import nl.dralara.R
import nl.dralara.domain.EmptyResultMessage

/**
 * Supplies the repository calls and empty-result message that the base view model uses.
 */
class LocationSearchProvider(
    private val locationService: LocationRepository,
    resourceService: ResourceService
) : app.location.LocationSearchViewModel(locationService, resourceService) {
    override fun getEmptyResultMessage() = EmptyResultMessage(
        iconRes = R.drawable.ic_search,
        messageRes = R.string.failed_to_load_locations,
    )

    /**
     * Returns the unfiltered list, with no query applied.
     */
    override suspend fun fetchAllLocations() = locationService.getSections2()
    override suspend fun searchLocations(query: String) =
        locationService.searchLocations(query)
}
