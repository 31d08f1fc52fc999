/*
 * One priced line: a description with its price already formatted as text.
 */
package app.journey.price

data class PriceSectionItem(
    val description: String,
    val price: String,
)
