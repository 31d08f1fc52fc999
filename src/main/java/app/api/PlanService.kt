/*
 * Requests trip plans: previews for a route, a full plan either from a ready URL or from many
 * query options, and the planner date ranges. Nullable parameters are left out of the query when
 * null.
 */
package app.api

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

import nl.dralara.domain.TargetDateTimeType
import nl.dralara.services.api.model.ApiDateRangeResponse
import nl.dralara.services.api.model.ApiJourneyPreview
import nl.dralara.services.api.model.ApiPlanResponse
import nl.dralara.services.api.model.WmoType

interface PlanService {
    /**
     * Only routeId is required; each null first-mile, last-mile or allowAlternative value is left
     * out of the request.
     */
    @GET("plans-preview/{routeId}")
    suspend fun getPlanPreview(
        @Path("routeId") routeId: String,
        @Query("firstMileTime") firstMileTime: Int?,
        @Query("firstMileSpeed") firstMileSpeed: Double?,
        @Query("lastMileTime") lastMileTime: Int?,
        @Query("lastMileSpeed") lastMileSpeed: Double?,
        @Query("allowAlternative") allowAlternative: Boolean?,
    ): List<ApiJourneyPreview>

    @GET
    suspend fun getPlanFromUrl(@Url url: String): ApiPlanResponse

    @GET("planner-date-ranges")
    suspend fun getPlanDateRanges(): ApiDateRangeResponse

    /**
     * Each element of modalitiesToExclude becomes its own query pair. before and after default to
     * null, so they are only sent when the caller sets them; Kotlin fills these defaults in before
     * the call reaches Retrofit.
     */
    @GET("plans")
    @Suppress("LongParameterList")
    suspend fun getPlan(
        @Query("from") from: String,
        @Query("to") to: String,
        @Query("via") via: String?,
        @Query("dateTime") dateTime: String,
        @Query("travelType") travelType: TargetDateTimeType,
        @Query("modalitiesToExclude") modalitiesToExclude: List<String>,
        @Query("planWithAccessibility") planWithAccessibility: Boolean,
        @Query("extraInterchangeTime") extraInterchangeTime: Int,
        @Query("limitWalking") limitWalking: Boolean,
        @Query("before") before: Int? = null,
        @Query("after") after: Int? = null,
        @Query("firstMile") firstMile: String,
        @Query("firstMileTime") firstMileTime: Int?,
        @Query("firstMileSpeed") firstMileSpeed: Double?,
        @Query("firstMilePickupLocation") firstMilePickupLocation: String?,
        @Query("firstMileIncludeVehicleDropOff") firstMileIncludeVehicleDropOff: Boolean?,
        @Query("lastMile") lastMile: String,
        @Query("lastMileTime") lastMileTime: Int?,
        @Query("lastMileSpeed") lastMileSpeed: Double?,
        @Query("origin") origin: String,
        @Query("allowAlternative") allowAlternative: Boolean?,
        @Query("wmoType") wmoType: WmoType?,
    ): ApiPlanResponse
}
