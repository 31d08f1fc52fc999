/*
 * Holds the decoded home payload, where locations, routes and recentPlans are required lists and
 * calamity, stops and banners may be null.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiHomeResponse(
    val locations: List<ApiHomeLocation>,
    val calamity: ApiHomeCalamity?,
    val stops: List<ApiHomeStop>?,
    val routes: List<ApiAbstractHomeRoute>,
    val recentPlans: List<ApiHomeRecent>,
    val banners: List<ApiJourneyBanner>?,
)
