/*
 * Wraps the location and user backend services for journey screens: it reads location sections,
 * details, searches and availability, and it writes or deletes a user's saved locations and stops.
 * Reads return the API models, except getLocationDetails, which regroups departures by modality
 * into LocationDepartures. Every write sets the shared shouldRefreshHomeScreen preference only
 * after the backend call returns. Saving a location also refreshes the widget before setting that
 * flag.
 */
package app.journey

import app.api.LocationService
import app.api.UserService
import app.preferences.AppPreferences
import nl.dralara.domain.ModalityPart
import nl.dralara.services.api.model.ApiLocationsSection
import nl.dralara.services.api.model.ApiModalityAvailabilityRequest
import nl.dralara.services.api.model.ApiNormalLocation
import nl.dralara.services.api.model.ApiSaveUserLocationRequest
import nl.dralara.services.api.model.ApiSaveUserStopRequest

class LocationRepository(
    private val locationApiService: LocationService,
    private val userApiService: UserService,
    private val preferencesService: AppPreferences,
    private val widgetService: WidgetUpdater,
) {

    @Suppress("unused")
    suspend fun deleteUserLocation(locationId: String) {
        userApiService.deleteUserLocation(locationId)
        preferencesService.shouldRefreshHomeScreen = true
    }

    @Suppress("unused")
    suspend fun deleteUserStop(stationId: String) {
        userApiService.deleteUserStop(stationId)
        preferencesService.shouldRefreshHomeScreen = true
    }

    suspend fun getLocationSections(stationName: String): List<ApiLocationsSection> {
        val response = locationApiService.getDefaultLocationDetails(stationName)
        // A missing section list becomes an empty list, so callers never receive null.
        return response.sections ?: emptyList()
    }

    suspend fun getSections2(): List<ApiLocationsSection> {
        val response = locationApiService.getDefaultLocations()
        return response.sections ?: emptyList()
    }

    suspend fun getLocationDetails(stationId: String): LocationDepartures {
        val response = locationApiService.getLocationDetails(stationId)
        // ModalityPart.valueOf needs each segment's modality string to match an enum constant name
        // exactly. If it doesn't, it throws IllegalArgumentException and no details are returned.
        val groupedSegments = response.departures.segments.groupBy {
            ModalityPart.valueOf(it.modality)
        }
        // Segments with null departures are dropped, and the rest are joined per modality; for
        // example, two BUS segments holding [a, b] and null give BUS -> [a, b].
        val departures = groupedSegments.mapValues { (_, segments) ->
            segments.mapNotNull { it.departures }.flatten()
        }
        val nearby = response.nearby.locations
        return LocationDepartures(locationName = response.title, departureTimes = departures, nearbyLocations = nearby)
    }

    suspend fun searchLocations(
        query: String,
        locationTypes: List<LocationType>? = null,
        limitSuggestions: Int? = null,
    ): List<ApiLocationsSection> {
        // A null type filter is passed through as null rather than as an empty list.
        val locationTypeStrings = locationTypes?.map { it.name }
        // The single search response is wrapped in a one-element list to match the section-list
        // shape that the other getters return.
        return listOf(
            locationApiService.searchLocations(
                query = query,
                locationTypesToInclude = locationTypeStrings,
                maxResults = limitSuggestions,
            )
        )
    }

    suspend fun getModalityAvailability(request: ApiModalityAvailabilityRequest) =
        locationApiService.getModalityAvailability(request)

    suspend fun saveUserLocation(location: ApiNormalLocation) {
        // Home, Work, Stop and Poi pass through unchanged; any other icon, such as "Bus", is saved
        // as Poi.
        val icon = when (location.icon) {
            "Home" -> "Home"
            "Work" -> "Work"
            "Stop" -> "Stop"
            "Poi" -> "Poi"
            else -> "Poi"
        }
        val request = ApiSaveUserLocationRequest(
            locationId = location.id,
            label = location.displayLabel,
            icon = icon,
        )
        userApiService.saveUserLocation(locationId = location.id, request = request)
        widgetService.updateWidget()
        preferencesService.shouldRefreshHomeScreen = true
    }

    suspend fun saveLocation(id: String, icon: String, label: String) {
        // Unlike saveUserLocation, the label is trimmed and the icon is sent unchecked; for
        // example, " Office " becomes "Office".
        val request = ApiSaveUserLocationRequest(
            locationId = id,
            label = label.trim(),
            icon = icon,
        )
        userApiService.saveUserLocation(locationId = id, request = request)
        widgetService.updateWidget()
        preferencesService.shouldRefreshHomeScreen = true
    }

    suspend fun saveUserStop(stopId: String, stopName: String) {
        val request = ApiSaveUserStopRequest(
            id = stopId,
            label = stopName,
        )
        // Saving a stop, unlike saving a location, does not refresh the widget.
        userApiService.saveUserStop(locationId = stopId, request = request)
        preferencesService.shouldRefreshHomeScreen = true
    }
}
