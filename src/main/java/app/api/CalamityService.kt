/*
 * Fetches the calamities resource with one GET and returns the decoded ApiCalamity.
 */
package app.api

import retrofit2.http.GET

import nl.dralara.services.api.model.ApiCalamity

interface CalamityService {
    @GET("calamities")
    suspend fun getCalamities(): ApiCalamity
}
