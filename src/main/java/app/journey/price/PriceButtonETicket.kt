/*
 * Data for the e-ticket button, built only when a journey id exists.
 */
package app.journey.price

data class PriceButtonETicket(
    val journeyId: String,
    val ticketsAvailable: Boolean,
    val ticketsUnavailableFaqUrl: String?,
)
