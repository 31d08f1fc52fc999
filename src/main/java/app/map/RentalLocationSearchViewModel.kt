package app.map

import app.journey.LocationRepository
import app.location.LocationPresenter
import app.platform.PermissionRequester
import app.platform.ResourceService
import nl.dralara.R
import nl.dralara.domain.EmptyResultMessage
import nl.dralara.services.api.model.ApiLocationsSection
import nl.dralara.services.api.model.ApiNormalLocation
import nl.dralara.services.library.current_location.CurrentLocationService

/**
 * The rental map's location search: the sections around the device, or the locations a query finds,
 * of which it keeps the last ones so that the search key can route to the first normal location.
 */
class RentalLocationSearchViewModel(
    private val locationService: LocationRepository,
    currentLocationService: CurrentLocationService,
    settingsPermissionsService: PermissionRequester,
    resourceService: ResourceService
) : LocationPresenter(locationService, currentLocationService, settingsPermissionsService, resourceService) {
    private var found: List<ApiLocationsSection> = emptyList()

    override suspend fun fetchAllLocations() = super.fetchAllLocations().also { found = it }

    override suspend fun searchLocations(query: String) = locationService.searchLocations(query).also { found = it }

    override fun getEmptyResultMessage(): EmptyResultMessage = EmptyResultMessage(
        iconRes = R.drawable.ic_bus_on_notebook,
        messageRes = R.string.location_search_empty_result_title
    )

    fun firstNormalLocation(): ApiNormalLocation? =
        found.flatMap { it.locations.orEmpty() }.filterIsInstance<ApiNormalLocation>().firstOrNull()
}
