/*
 * Screen state for ticket details; it starts with an empty list while downloading.
 */
package app.tickets

import nl.dralara.domain.Result

data class TicketDetailViewState(
    val tickets: List<TicketDetailItem> = emptyList(),
    val isDownloading: Boolean = true,
    val downloadedTicketGroupErrorResult: Result.Error? = null,
)
