/*
 * Describes the home journey list as loading, failed or loaded. Loading and Error carry a journey
 * count, and Success carries an id and the journeys.
 */
package nl.dralara.ui.features.home

import model.HomeJourney

sealed class JourneyListState {
    data class Loading(
        val numberOfJourneys: Int,
    ) : JourneyListState()

    data class Error(
        val numberOfJourneys: Int,
        val message: String,
    ) : JourneyListState()

    data class Success(
        val id: Long,
        val items: List<HomeJourney>,
    ) : JourneyListState()
}
