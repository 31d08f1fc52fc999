/*
 * Manages the user's saved data: routes, journeys, stops and locations, plus deletion of consented
 * data. All writes return nothing, so success is signalled only by the call completing without an
 * exception.
 */
package app.api

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

import nl.dralara.services.api.model.ApiLocationsForWidget
import nl.dralara.services.api.model.ApiSaveUserLocationRequest
import nl.dralara.services.api.model.ApiSaveUserStopRequest
import nl.dralara.services.api.model.ApiSavedJourneyDeleteRequest
import nl.dralara.services.api.model.ApiSavedJourneyRequest
import nl.dralara.services.api.model.ApiSavedJourneyResponse
import nl.dralara.services.api.model.ApiUserRoute

interface UserService {
    @DELETE("user/consented-data")
    suspend fun deleteConsentedData()

    /**
     * Sends the route by PUT to user/routes/{routeId}, while createUserRoute posts to user/routes
     * with no id in the path.
     */
    @PUT("user/routes/{routeId}")
    suspend fun updateUserRoute(
        @Path("routeId") routeId: String,
        @Body request: ApiUserRoute,
    )

    @GET("user/journeys")
    suspend fun getSavedJourneys(): ApiSavedJourneyResponse

    @POST("user/routes")
    suspend fun createUserRoute(@Body request: ApiUserRoute)

    @DELETE("user/routes/{routeId}")
    suspend fun deleteUserRoute(@Path("routeId") routeId: String)

    @POST("user/journeys")
    suspend fun saveJourney(@Body request: ApiSavedJourneyRequest)

    @HTTP(method = "DELETE", path = "user/journeys", hasBody = true)
    suspend fun deleteSavedJourneys(@Body ids: ApiSavedJourneyDeleteRequest)

    @GET("user/locations")
    suspend fun getUserLocations(): ApiLocationsForWidget

    /**
     * encoded = true on every locationId path here means the id is inserted without
     * percent-encoding, so callers pass it already encoded.
     */
    @PUT("user/stops/{locationId}")
    suspend fun saveUserStop(
        @Path("locationId", encoded = true) locationId: String,
        @Body request: ApiSaveUserStopRequest,
    )

    @DELETE("user/stops/{locationId}")
    suspend fun deleteUserStop(@Path("locationId", encoded = true) locationId: String)

    @PUT("user/locations/{locationId}")
    suspend fun saveUserLocation(
        @Path("locationId", encoded = true) locationId: String,
        @Body request: ApiSaveUserLocationRequest,
    )

    @DELETE("user/locations/{locationId}")
    suspend fun deleteUserLocation(@Path("locationId", encoded = true) locationId: String)
}
