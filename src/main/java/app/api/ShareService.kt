/*
 * Posts a URL-shortening request and returns the shortened result.
 */
package app.api

import retrofit2.http.Body
import retrofit2.http.POST

import nl.dralara.services.api.model.ApiShortenRequest
import nl.dralara.services.api.model.ApiShortenResponse

interface ShareService {
    @POST("share/shorten")
    suspend fun shortenUrl(@Body request: ApiShortenRequest): ApiShortenResponse
}
