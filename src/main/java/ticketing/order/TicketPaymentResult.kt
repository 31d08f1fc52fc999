/*
 * Pairs an order id with its payment response and routes it. A payment URL starts payment, a
 * successful response without a URL skips payment, and anything else logs a warning.
 */
package ticketing.order

import logging.Logger
import nl.dralara.services.api.model.ApiTicketPaymentResponse

data class TicketPaymentResult(
    val orderId: String,
    val paymentResponse: ApiTicketPaymentResponse
) {
    fun handlePayment(
        startPayment: (paymentUrl: String) -> Unit,
        skipPayment: (orderId: String) -> Unit
    ) {
        when {
            paymentResponse.paymentUrl != null -> startPayment(paymentResponse.paymentUrl)
            paymentResponse.successful -> skipPayment(orderId)
            else -> Logger.warn { "Invalid ApiTicketPaymentResponse: $paymentResponse" }
        }
    }
}
