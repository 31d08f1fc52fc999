/*
 * Fetches a stored journey, its details and price information, and plans directions from a posted
 * request.
 */
package app.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import nl.dralara.services.api.model.ApiDirectionsRequest
import nl.dralara.services.api.model.ApiDirectionsResponse
import nl.dralara.services.api.model.ApiJourney
import nl.dralara.services.api.model.ApiPlanResponse
import nl.dralara.services.api.model.ApiPriceInformationResponse
import nl.dralara.services.api.model.JourneyType

interface JourneyService {
    /**
     * The id goes into the path and journeyType into the query string; the answer has the same
     * ApiPlanResponse shape as the PlanService plan calls.
     */
    @GET("journeys/{journeyId}")
    suspend fun getJourney(
        @Path("journeyId") journeyId: String,
        @Query("journeyType") journeyType: JourneyType,
    ): ApiPlanResponse

    @GET("journeys/details/{id}")
    suspend fun getJourneyDetails(@Path("id") journeyId: String): ApiJourney

    @GET("priceInformation")
    suspend fun getPriceInformation(
        @Query("priceInformationId") priceInformationId: String,
    ): ApiPriceInformationResponse

    /**
     * The request is sent as the body while includeNonOvRoutes goes on the query string, so both
     * travel in one POST.
     */
    @POST("directions")
    suspend fun planDirections(
        @Body request: ApiDirectionsRequest,
        @Query("includeNonOvRoutes") includeNonOvRoutes: Boolean,
    ): ApiDirectionsResponse
}
