/*
 * Loads journeys from the API and caches them in memory and on disk, keyed by journey id.
 */
package app.journey

import android.util.LruCache
import app.api.JourneyService
import app.cache.JourneyDiskCache
import nl.dralara.services.api.model.ApiJourney
import nl.dralara.services.api.model.ApiJourneyPlanItem
import nl.dralara.services.api.model.JourneyType

class JourneyCache(
    private val journeyDiskCache: JourneyDiskCache,
    private val journeysApiService: JourneyService,
) {
    /**
     * The LruCache is sized in entries here, so it holds at most 100 journeys before evicting the
     * least recently used one.
     */
    private val memoryCache = LruCache<String, ApiJourney>(MAX_CACHE_SIZE)

    suspend fun loadJourney(journeyId: String, journeyType: JourneyType): ApiJourney {
        val response = journeysApiService.getJourney(journeyId, journeyType = journeyType)

        // Only the first item of the first section is used. Null sections or items make the cast
        // below throw, and empty lists make first() throw.
        val item = response.sections?.first()?.items?.first()

        val journey = (item as ApiJourneyPlanItem).journey
        // cached under the requested id
        cacheJourney(journey.copy(id = journeyId))

        return journey
    }

    fun getJourney(id: String): ApiJourney? {
        // Memory is checked first. A disk hit is returned without being put back into the memory
        // cache.
        return memoryCache.get(id) ?: journeyDiskCache.load(id)
    }

    fun cacheJourney(journey: ApiJourney) {
        memoryCache.put(journey.id, journey)
        journeyDiskCache.save(journey.id, journey)
    }

    companion object {
        private const val MAX_CACHE_SIZE = 100
    }
}
