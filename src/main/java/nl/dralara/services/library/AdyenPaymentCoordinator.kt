/*
 * Holds at most one pending payment request and one pending details request, each as JSON plus the
 * handler that should receive its response, and exposes them as LiveData for an observer to act
 * on. Submissions are posted asynchronously. The deliver and complete methods read the current
 * slot synchronously, pass the response to its handler and then empty the slot.
 */
package nl.dralara.services.library

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.AdyenComponentData
import javax.inject.Inject
import app.android.util.asLifecycleOwner
import nl.dralara.ui.features.rental.payment.PaymentStep
import app.ui.ticketing.CartCompleteResponse

class AdyenPaymentCoordinator @Inject constructor() {
    private val paymentHolder = MutableLiveData<AdyenComponentData?>(null)
    val paymentState: LiveData<AdyenComponentData?> = paymentHolder.asLifecycleOwner()
    private val detailsHolder = MutableLiveData<AdyenComponentData?>(null)
    val detailsState: LiveData<AdyenComponentData?> = detailsHolder.asLifecycleOwner()

    fun submitPayment(paymentComponentJson: String, adyenPaymentResultHandler: AdyenPaymentResultHandler) {
        paymentHolder.postValue(AdyenComponentData(paymentComponentJson, adyenPaymentResultHandler))
    }

    fun submitDetails(actionComponentJson: String, adyenPaymentResultHandler: AdyenPaymentResultHandler) {
        detailsHolder.postValue(AdyenComponentData(actionComponentJson, adyenPaymentResultHandler))
    }

    // Re-emits the pending request of the given step so it gets handled again.
    fun resumeStep(step: PaymentStep) {
        when (step) {
            PaymentStep.Payment -> paymentHolder.postValue(paymentState.value)
            PaymentStep.PaymentDetails -> detailsHolder.postValue(detailsState.value)
        }
    }

    fun clearAll() {
        paymentHolder.setValue(null)
        detailsHolder.setValue(null)
    }

    /**
     * If no details request is pending, the response is dropped without notice. The slot is
     * cleared either way, and setValue must run on the main thread.
     */
    fun deliverDetailsResponse(paymentDetailsResponse: AdyenPaymentResponse, isCartPayment: Boolean = false, onPaymentResult: (AdyenDropInService.PaymentResult) -> Unit = {}) {
        detailsHolder.value?.resultHandler?.handlePaymentResponse(paymentDetailsResponse, isCartPayment, onPaymentResult)
        detailsHolder.setValue(null)
    }

    fun deliverPaymentResponse(paymentResponse: AdyenPaymentResponse, onPaymentResult: (AdyenDropInService.PaymentResult) -> Unit = {}) {
        // Responses delivered here are always handled as non-cart payments.
        paymentHolder.value?.resultHandler?.handlePaymentResponse(paymentResponse, false, onPaymentResult)
        paymentHolder.setValue(null)
    }

    fun completeCart(cartCompleteResponse: CartCompleteResponse, onPaymentResult: (AdyenDropInService.PaymentResult) -> Unit) {
        // Cart completion answers the request in the payment slot, not the details slot.
        paymentHolder.value?.resultHandler?.handleCartComplete(cartCompleteResponse, onPaymentResult)
        paymentHolder.setValue(null)
    }
}
