/*
 * Reads disturbances, either one by its id or a filtered list.
 */
package app.api

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import nl.dralara.services.api.model.ApiDisturbancePlannerItem
import nl.dralara.services.api.model.ApiDisturbanceType
import nl.dralara.services.api.model.ApiDisturbancesResponse

interface DisturbanceService {
    @GET("disturbances/{disturbanceId}")
    suspend fun getDisturbance(@Path("disturbanceId") disturbanceId: String): ApiDisturbancePlannerItem

    /**
     * Either filter may be null; Retrofit then leaves that query parameter out, so a call with
     * both null sends a bare request to disturbances.
     */
    @GET("disturbances")
    suspend fun getDisturbances(
        @Query("query") query: String?,
        @Query("type") disturbanceType: ApiDisturbanceType?,
    ): ApiDisturbancesResponse
}
