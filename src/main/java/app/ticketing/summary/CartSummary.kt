package app.ticketing.summary

import nl.dralara.domain.A11yText

/**
 * The price overview under a ticket order or the shopping cart: what is bought with its price
 * before discount, the discount (null when there is none), the service fee and the total to pay.
 */
data class CartSummary(
    val subtotal: A11yText,
    val subtotalPriceBeforeDiscount: String,
    val totalDiscount: String? = null,
    val serviceFee: String,
    val totalPrice: String,
)
