/*
 * Holds the display data for one day ticket row and decides whether the row matches a search,
 * testing its title before the shared check from TicketListItem.
 */
package app.ticketing

import app.android.util.containsIgnoreCase
import app.items.TicketOverviewItem
import nl.dralara.ui.features.ticketing.domain.TicketValidityDetails
import ui.components.nativecomposable.IconType

data class DayTicketOverviewItem(
    override val id: String,
    override val primaryTexts: List<String>,
    override val secondaryTexts: List<String>,
    override val header: TicketOverviewItem,
    override val isPending: Boolean,
    override val isPaymentFailed: Boolean,
    override val validityDetails: TicketValidityDetails?,
    override val contentDescription: String,
    val title: String,
    val icons: List<IconType>,
) : TicketListItem() {
    /**
     * Short-circuits, so matchesSearch runs only when the title test fails.
     */
    override fun matchesQuery(searchQuery: String): Boolean =
        title.containsIgnoreCase(searchQuery) || matchesSearch(searchQuery)
}
