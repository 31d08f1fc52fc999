/*
 * Loads the home data and the kill-switch state, and sends a new order for the user's home items.
 */
package app.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT

import nl.dralara.services.api.model.ApiHomeResponse
import nl.dralara.services.api.model.ApiKillSwitchResponse
import nl.dralara.services.api.model.ApiReorderUserItems

interface HomeService {
    @GET("home")
    suspend fun getHome(): ApiHomeResponse

    @GET("kill-switch")
    suspend fun getKillSwitch(): ApiKillSwitchResponse

    /**
     * Returns nothing, so only success or a thrown failure tells the caller the outcome.
     */
    @PUT("home/reorder")
    suspend fun reorderHomeItems(@Body request: ApiReorderUserItems)
}
