package stopsearch

import app.journey.LocationRepository
import app.journey.LocationType
import app.location.LocationPresenter
import app.platform.PermissionRequester
import app.platform.ResourceService
import nl.dralara.R
import nl.dralara.domain.EmptyResultMessage
import nl.dralara.services.library.current_location.CurrentLocationService

/**
 * The stop search: a query finds stops and stations only; without a query the list is the one
 * around the device's current location (or the default one).
 */
class StopSearchViewModel(
    private val locationService: LocationRepository,
    currentLocationService: CurrentLocationService,
    settingsPermissionsService: PermissionRequester,
    resourceService: ResourceService,
) : LocationPresenter(locationService, currentLocationService, settingsPermissionsService, resourceService) {
    override suspend fun searchLocations(query: String) =
        locationService.searchLocations(query, listOf(LocationType.Stop, LocationType.Station))

    override fun getEmptyResultMessage() = EmptyResultMessage(
        iconRes = R.drawable.ic_bus_on_notebook,
        messageRes = R.string.stop_search_empty_result,
    )

    /**
     * The current location was chosen (its permission is granted by then): the list is loaded
     * again, now around it.
     */
    fun selectCurrentLocation() = clearQuery()
}
