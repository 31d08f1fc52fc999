package app.journey

import app.api.JourneyService

/**
 * Provides access to the remote journeys API.
 */
class JourneyApiRepository(
    private val journeysApiService: JourneyService,
) {

    /**
     * Fetches price information for the journey id from the journeys service.
     */
    suspend fun getJourney(
        journeyId: String,
    ) = journeysApiService.getPriceInformation(journeyId)
}
