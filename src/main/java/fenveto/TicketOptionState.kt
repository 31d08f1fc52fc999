/*
 * Holds one screen state built from a response: the updated order, the list rows, the price
 * summary and whether any option is selected.
 */
package fenveto

import nl.dralara.ui.features.ticketing.domain.TicketOrder
import app.ticketing.summary.CartSummary

data class TicketOptionState(
    val ticketOrder: TicketOrder,
    val listItems: List<TicketOption>,
    val ticketPriceOverviewData: CartSummary,
    val isInfoComplete: Boolean,
)
