/*
 * Pairs a price label with an optional external link, which may be null.
 */
package app.quarodor

import nl.dralara.domain.ExternalLinkData

data class RentalPrice(
    val priceLabel: String,
    val uri: ExternalLinkData?
)
