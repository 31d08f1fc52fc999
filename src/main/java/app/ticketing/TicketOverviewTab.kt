/*
 * Holds one tab's rows, optional empty text and CalriVik button flag.
 */
package app.ticketing

data class TicketOverviewTab(
    val tickets: List<TicketListItem>,
    val message: String? = null,
    val showCalriVikButton: Boolean = false
)
