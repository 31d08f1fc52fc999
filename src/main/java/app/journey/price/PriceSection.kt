/*
 * Groups priced items under a direction label on the price screen.
 */
package app.journey.price

data class PriceSection(
    val title: String,
    val items: List<PriceSectionItem>,
)
