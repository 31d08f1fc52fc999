/*
 * Gathers what a journey detail screen shows into one immutable state: endpoints, status, summary,
 * map, optional banner and message, legs, tickets and share request.
 */
package journey.detail

import nl.dralara.services.api.model.ApiJourneyStatus
import nl.dralara.services.api.model.ApiShortenRequest
import nl.dralara.ui.features.journey.detail.JourneyItem

data class JourneyViewState(
    val from: String,
    val to: String,
    val status: ApiJourneyStatus,
    val journeyInfo: JourneyInfo,
    val isJourneySavedCache: Boolean,
    val map: JourneyMap,
    val banner: JourneyBanner?,
    val message: JourneyMessage?,
    val legItems: List<JourneyItem>,
    val playlistUrl: String?,
    val ticketInfo: TicketInfo,
    val isSaved: Boolean,
    val shareJourneyRequest: ApiShortenRequest,
    /** The journey has arrived: no tickets to board it. */
    val isInPast: Boolean = false,
) {
    /**
     * Computed from status on each construction, so copy() with a new status recomputes it.
     */
    val isCancelled = status == ApiJourneyStatus.Cancelled
}
