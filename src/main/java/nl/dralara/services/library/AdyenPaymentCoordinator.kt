package nl.dralara.services.library

import androidx.lifecycle.E_2
import androidx.lifecycle.J_2
import analytics.AdyenComponentData
import javax.inject.Inject
import app.android.util.asLifecycleOwner
import payment.DeprecatedViewKt
import app.ui.ticketing.CartCompleteResponse

class AdyenPaymentCoordinator @Inject constructor() {
    /**
     * Payment and details requests are held separately, each with the handler that must receive
     * its response.
     */
    private val paymentHolder = J_2<AdyenComponentData?>(null)
    val paymentState: E_2<AdyenComponentData?> = paymentHolder.asLifecycleOwner()
    private val detailsHolder = J_2<AdyenComponentData?>(null)
    val detailsState: E_2<AdyenComponentData?> = detailsHolder.asLifecycleOwner()

    fun submitPayment(paymentComponentJson: String, adyenPaymentResultHandler: AdyenPaymentResultHandler) {
        paymentHolder.n(AdyenComponentData(paymentComponentJson, adyenPaymentResultHandler))
    }

    fun submitDetails(actionComponentJson: String, adyenPaymentResultHandler: AdyenPaymentResultHandler) {
        detailsHolder.n(AdyenComponentData(actionComponentJson, adyenPaymentResultHandler))
    }

    // Re-emits the pending request of the given step so it gets handled again.
    fun resumeStep(step: DeprecatedViewKt) {
        when (step) {
            DeprecatedViewKt.Payment -> paymentHolder.n(paymentState.e())
            DeprecatedViewKt.PaymentDetails -> detailsHolder.n(detailsState.e())
        }
    }

    /**
     * Drops both pending requests. Responses delivered afterwards reach no handler.
     */
    fun clearAll() {
        paymentHolder.p(null)
        detailsHolder.p(null)
    }

    fun deliverDetailsResponse(paymentDetailsResponse: AdyenPaymentResponse, isCartPayment: Boolean = false, onPaymentResult: (AdyenDropInService.PaymentResult) -> Unit = {}) {
        // The handler runs before the holder is set to null. If no request is pending, the
        // response is dropped and onPaymentResult never runs.
        detailsHolder.e()?.resultHandler?.handlePaymentResponse(paymentDetailsResponse, isCartPayment, onPaymentResult)
        detailsHolder.p(null)
    }

    fun deliverPaymentResponse(paymentResponse: AdyenPaymentResponse, onPaymentResult: (AdyenDropInService.PaymentResult) -> Unit = {}) {
        // Always passes isCartPayment = false, so this path never marks a cart payment authorized.
        paymentHolder.e()?.resultHandler?.handlePaymentResponse(paymentResponse, false, onPaymentResult)
        paymentHolder.p(null)
    }

    fun completeCart(cartCompleteResponse: CartCompleteResponse, onPaymentResult: (AdyenDropInService.PaymentResult) -> Unit) {
        // Cart completion answers the pending payment request, not the details request.
        paymentHolder.e()?.resultHandler?.handleCartComplete(cartCompleteResponse, onPaymentResult)
        paymentHolder.p(null)
    }
}
