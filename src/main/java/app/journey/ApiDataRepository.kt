/*
 * Fetches calamities straight from the calamity API service, with no caching.
 */
package app.journey

import app.api.CalamityService

class ApiDataRepository(private val apiService: CalamityService) {
    suspend fun fetchData() = apiService.getCalamities()
}
