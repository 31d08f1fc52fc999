package nl.dralara.services.library

import app.ui.ticketing.CartCompleteResponse
import nl.dralara.ui.features.rental.payment.PaymentStep

/**
 * Receives what the backend answered to a payment request that it submitted through the
 * AdyenPaymentCoordinator (the drop-in's service, AdyenDropInService).
 */
interface AdyenPaymentResultHandler {
    fun handlePaymentResponse(
        paymentResponse: AdyenPaymentResponse,
        isCartPayment: Boolean,
        onPaymentResult: (AdyenDropInService.PaymentResult) -> Unit,
    )

    fun handleCartComplete(
        cartCompleteResponse: CartCompleteResponse,
        onPaymentResult: (AdyenDropInService.PaymentResult) -> Unit,
    )

    fun handlePaymentError(
        throwable: Throwable,
        step: PaymentStep?,
        onHasPendingPayment: (PaymentStep) -> Unit,
    )
}
