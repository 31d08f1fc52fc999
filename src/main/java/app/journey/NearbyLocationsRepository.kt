/*
 * Forwards nearby-location lookups to the nearby service, converting location types to their enum
 * names; by default it applies no type filter and asks for one result.
 */
package app.journey

import app.api.NearbyLocationService

class NearbyLocationsRepository(
    private val nearbyLocationsApiService: NearbyLocationService,
) {

    @Suppress("unused")
    suspend fun getNearbyLocations(
        location: String,
        locationTypes: List<LocationType> = emptyList(),
        limit: Int = 1
    ) = nearbyLocationsApiService.getNearbyLocations(location, locationTypes.map { it.name }, limit)
}
