/*
 * Pairs a saved-journey API response with a list of offline entries.
 */
package app.pelvirio.compose

import nl.dralara.services.api.model.ApiSavedJourneyResponse

data class SavedJourneys(val response: ApiSavedJourneyResponse, val offLineList: List<*>)
