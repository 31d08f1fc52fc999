/*
 * Defines the common shape of a ticket overview row, so the view model, tabs and search can treat
 * period and day rows alike.
 */
package app.ticketing

import app.items.TicketOverviewItem
import nl.dralara.ui.features.ticketing.domain.TicketValidityDetails

sealed class TicketListItem {
    abstract val id: String
    abstract val primaryTexts: List<String>
    abstract val secondaryTexts: List<String>
    abstract val header: TicketOverviewItem
    abstract val isPending: Boolean
    abstract val isPaymentFailed: Boolean
    /**
     * Null unless the view model finds per-slot details worth showing, which it does only for some
     * period rows.
     */
    abstract val validityDetails: TicketValidityDetails?
    abstract val contentDescription: String
    abstract fun matchesQuery(query: String): Boolean
}
