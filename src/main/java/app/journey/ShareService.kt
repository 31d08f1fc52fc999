/*
 * Delegates URL shortening to the share API service, returning its response unchanged.
 */
package app.journey

import app.api.ShareService as ShareApiService
import nl.dralara.services.api.model.ApiShortenRequest

class ShareService (
    private val shareApiService: ShareApiService,
) {

    suspend fun shorten(request: ApiShortenRequest) = shareApiService.shortenUrl(request)
}
