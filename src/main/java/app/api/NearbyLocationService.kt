/*
 * Finds locations near a coordinate; all three parameters are required, each entry of
 * locationTypesToInclude is sent as its own query pair, and the coordinate uses the capitalized
 * name LatLong.
 */
package app.api

import retrofit2.http.GET
import retrofit2.http.Query

import nl.dralara.services.api.model.ApiNearbyLocationResponse

interface NearbyLocationService {
    @GET("nearby-locations")
    suspend fun getNearbyLocations(
        @Query("LatLong") latLong: String,
        @Query("locationTypesToInclude") locationTypesToInclude: List<String>,
        @Query("maxNumberOfResult") maxNumberOfResult: Int,
    ): ApiNearbyLocationResponse
}
