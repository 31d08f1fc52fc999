/*
 * Holds the price screen's title, formatted total, sections, optional e-ticket button and link
 * buttons.
 */
package app.journey.price

data class JourneyPriceViewState(
    val title: String,
    val description: String,
    val totalPrice: String,
    val priceSection: List<PriceSection>,
    val buttonETicket: PriceButtonETicket?,
    val priceLinkButtons: List<PriceLinkButton>,
)
