package app.ticketing.summary

import nl.dralara.domain.A11yText

/**
 * The price lines under an order's ticket options: the subtotal (its text and spoken form), the
 * subtotal before discount, the discount (null when there is none), the service fee and the total,
 * each already formatted.
 */
data class CartSummary(
    val subtotal: A11yText,
    val subtotalPriceBeforeDiscount: String,
    val totalDiscount: String?,
    val serviceFee: String,
    val totalPrice: String,
)
