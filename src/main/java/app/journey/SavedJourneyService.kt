/*
 * Coordinates saved journeys between the user API, an in-memory journey cache (journeyService) and
 * a disk cache of saved journeys. Saving and deleting call the API first and touch the caches only
 * after it returns, so a throwing call leaves both caches unchanged. Cached copies carry an
 * isSaved flag that saving sets to true and deleting sets to false.
 */
package app.journey

import app.api.JourneyService
import app.api.UserService
import cache.JourneyInfo
import logging.LogLevel
import logging.Logger
import nl.dralara.domain.ActionType
import nl.dralara.domain.ActionTypeLoading
import nl.dralara.domain.PlannerOptions
import nl.dralara.services.api.model.ApiJourney
import nl.dralara.services.api.model.ApiSavedJourneyDeleteRequest
import nl.dralara.services.api.model.ApiSavedJourneyRequest

class SavedJourneyService(
    private val userApiService: UserService,
    private val journeysApiService: JourneyService,
    private val journeyService: JourneyCache,
    private val plannerService: JourneyPlanRepository,
    private val savedJourneyDiskCache: JourneyInfo
) {

    // Message values are string resource ids
    enum class JourneyAction : ActionType {
        /**
         * Each constant supplies the success and loading messages for one journey action.
         */
        DeleteJourney {
            override val successMessage = 2132017950
            private val errorMessage = 2132017948
            override val loadingMessage = ActionTypeLoading.Delete
        },
        SaveJourney {
            override val successMessage = 2132018998
            private val errorMessage = 2132018994
            override val loadingMessage = ActionTypeLoading.Save
        },
        ShareJourney {
            override val successMessage = 2132019080
            private val errorMessage = 2132019079
            override val loadingMessage = ActionTypeLoading.Share
        }
    }

    suspend fun fetchUser() = userApiService.getSavedJourneys()

    /**
     * Stores the fetched details in the in-memory cache before returning them.
     */
    suspend fun fetchJourney(journeyId: String) = journeysApiService.getJourneyDetails(journeyId).also { journeyService.cacheJourney(it) }

    fun getUpcomingSavedJourneys(): List<ApiJourney> {
        val currentTimeInMillis = System.currentTimeMillis()
        // Keeps entries whose isSaved is exactly true and whose actual arrival is strictly after
        // now; a null isSaved, or an arrival equal to the current millisecond, is excluded.
        return savedJourneyDiskCache.getAll().filter {
            (it.isSaved == true) &&
                    ((it.arrival.actual.toEpochMilli() > currentTimeInMillis))
        }
    }

    fun getCachedJourney(journeyId: String): ApiJourney? = savedJourneyDiskCache.get(journeyId)

    fun updateCachedJourney(journey: ApiJourney) {
        // Writes to disk only when an entry with the same id is already there, so this never adds
        // new saved journeys; the in-memory cache is updated either way.
        savedJourneyDiskCache.getAll().find { it.id == journey.id }?.let {
            savedJourneyDiskCache.put(journey.id, journey)
        }
        journeyService.cacheJourney(journey)
    }

    private fun removeFromSaved(apiJourney: ApiJourney) {
        apiJourney.copy(isSaved = false).also {
            updateCachedJourney(it)
            journeyService.cacheJourney(it)
        }
    }

    suspend fun saveJourney(journeyId: String, options: PlannerOptions) {
        // Fails with IllegalStateException before any network call if the journey isn't in the
        // in-memory cache.
        val journey = checkNotNull(journeyService.getJourney(journeyId)) { "Journey $journeyId isn't loaded" }
        val parameters = plannerService.buildSavedJourneyParameters(options, journey)
        val request = ApiSavedJourneyRequest(parameters, journey)

        userApiService.saveJourney(request)

        val savedJourney = journey.copy(isSaved = true)

        savedJourneyDiskCache.put(journey.id, savedJourney)

        journeyService.cacheJourney(savedJourney)
    }

    suspend fun deleteSavedJourneys(journeyIds: List<String>) {
        userApiService.deleteSavedJourneys(ApiSavedJourneyDeleteRequest(journeyIds)).also {
            journeyIds.forEach { id ->
                try {
                    // An id missing from the disk cache makes the !! throw; that and any other
                    // failure for this id is logged, and the loop continues with the next id.
                    removeFromSaved(savedJourneyDiskCache.get(id)!!)
                } catch (e: Exception) {
                    Logger.writer?.let {
                        Logger.log(it, null, "JourneyId: $id wasn't cached", null, LogLevel.Info)
                    }
                }
            }
        }
    }
}
