/*
 * Holds the ticket overview screen state: both tabs, their counts, any payment failure and an
 * optional offline message.
 */
package app.ticketing

data class TicketOverviewViewState(
    val validTickets: TicketOverviewTab,
    val expiredTickets: TicketOverviewTab,
    val numberOfValidTickets: Int,
    val numberOfExpiredTickets: Int,
    val paymentFailed: PaymentFailedData?,
    val offlineMessageRes: Int?,
) {
    /**
     * Used as an expression with no else branch, so the when must cover every TicketStatus value
     * to compile.
     */
    fun getTicketsByType(type: TicketStatus): TicketOverviewTab = when (type) {
        TicketStatus.Valid -> validTickets
        TicketStatus.Expired -> expiredTickets
    }
}
