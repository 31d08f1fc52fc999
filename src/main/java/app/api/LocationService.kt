/*
 * Looks up locations: defaults for a coordinate or with no input, modality availability, details
 * for one location, and free-text search.
 */
package app.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import nl.dralara.services.api.model.ApiLocationDetailsResponse
import nl.dralara.services.api.model.ApiLocationsResponse
import nl.dralara.services.api.model.ApiLocationsSection
import nl.dralara.services.api.model.ApiModalityAvailabilityRequest
import nl.dralara.services.api.model.ApiModalityAvailabilityResponse

interface LocationService {
    /**
     * latLong is passed as one preformatted string; nothing here builds it from numbers.
     */
    @GET("default-location-details")
    suspend fun getDefaultLocationDetails(
        @Query("latLong") latLong: String,
    ): ApiLocationsResponse

    @POST("locations/GetModalityAvailability")
    suspend fun getModalityAvailability(
        @Body request: ApiModalityAvailabilityRequest,
    ): ApiModalityAvailabilityResponse

    @GET("default-locations")
    suspend fun getDefaultLocations(): ApiLocationsResponse

    /**
     * encoded = true inserts locationId as given, without percent-encoding, so the caller must
     * pass an id that is already URL-safe.
     */
    @GET("locations/{locationId}/details")
    suspend fun getLocationDetails(
        @Path("locationId", encoded = true) locationId: String,
    ): ApiLocationDetailsResponse

    /**
     * A null list or maxResults drops that parameter; a non-null list adds one
     * locationTypesToInclude pair per element. The search text is sent under the capitalized name
     * Query.
     */
    @GET("locations")
    suspend fun searchLocations(
        @Query("Query") query: String,
        @Query("locationTypesToInclude") locationTypesToInclude: List<String>?,
        @Query("maxResults") maxResults: Int?,
    ): ApiLocationsSection
}
