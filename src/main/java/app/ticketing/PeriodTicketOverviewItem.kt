/*
 * Holds the display data for one period ticket row, with from and to labels, a description and an
 * optional period icon, and decides whether the row matches a search query.
 */
package app.ticketing

import app.android.util.containsIgnoreCase
import app.items.TicketOverviewItem
import nl.dralara.ui.features.ticketing.domain.TicketValidityDetails
import ui.components.nativecomposable.IconType

class PeriodTicketOverviewItem(
    override val id: String,
    override val primaryTexts: List<String>,
    override val secondaryTexts: List<String>,
    override val header: TicketOverviewItem,
    override val isPending: Boolean,
    override val isPaymentFailed: Boolean,
    override val validityDetails: nl.dralara.ui.features.ticketing.domain.TicketValidityDetails?,
    override val contentDescription: String,
    val period: IconType?,
    val fromLabel: String,
    val toLabel: String,
    val description: String,
) : TicketListItem() {
    /**
     * Tests fromLabel, toLabel and description in that order and stops at the first hit;
     * matchesSearch from TicketListItem runs only when none of the three match.
     */
    override fun matchesQuery(searchQuery: String): Boolean =
        fromLabel.containsIgnoreCase(searchQuery)
            || toLabel.containsIgnoreCase(searchQuery)
            || description.containsIgnoreCase(searchQuery)
            || matchesSearch(searchQuery)
}
