/*
 * Records whether tickets are available for a journey, with an optional FAQ link.
 */
package journey.detail

data class TicketInfo(
	val journeyId: String,
	val ticketsAvailable: Boolean,
	val ticketsUnavailableFaqUrl: String?
)
