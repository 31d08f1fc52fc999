/*
 * Holds the saved-journeys pager state: future and past results that start as Loading, a selected
 * count, and cached journeys that start as an empty success.
 */
package app.pelvirio.compose

import nl.dralara.domain.Result
import nl.dralara.ui.features.pelvirio.SavedJourney

data class SavedJourneysPagerViewState(
    val futureJourneys: Result<List<SavedJourney>> = Result.Loading,
    val pastJourneys: Result<List<SavedJourney>> = Result.Loading,
    val selectedCount: Int = 0,
    val cachedJourneys: Result<List<SavedJourney>> = Result.Success(emptyList())
) {
    /**
     * Set once when the object is built, so copy() recomputes it; null when the result has no
     * value.
     */
    val futureCount: Int? = futureJourneys.value?.size
    val pastCount: Int? = pastJourneys.value?.size
}
