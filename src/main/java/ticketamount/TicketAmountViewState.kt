package ticketamount

import nl.dralara.services.api.model.ApiJourney
import nl.dralara.ui.features.ticketing.domain.TicketOrder

/**
 * Holds what the screen renders: the ticket order, route names, cancellation flag, formatted
 * departure time, chosen amount and the journey they came from.
 */
data class TicketAmountViewState(
    val ticketOrder: TicketOrder,
    val from: String,
    val to: String,
    val isCancelled: Boolean,
    val journeyDateTime: String,
    val amount: Int,
    val journey: ApiJourney,
)
