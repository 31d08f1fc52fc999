/*
 * Builds an AdyenPaymentCoordinator with a handler that only records payment responses. A payment
 * is submitted, the main looper runs whatever was queued, and paymentState then holds the
 * submitted component JSON. A refused response is delivered twice, and the handler must see it
 * once, which shows that the submitter is released after its first answer.
 */
package nl.dralara.services.library

import android.os.Looper
import app.ui.ticketing.CartCompleteResponse
import nl.dralara.services.api.model.AdyenRefusalReason
import nl.dralara.services.api.model.AdyenResultCode
import nl.dralara.ui.features.rental.payment.PaymentStep
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** T6/R4: the backend's answer to a submitted payment goes back once, to the drop-in that submitted it. */
@RunWith(RobolectricTestRunner::class)
class AdyenPaymentCoordinatorTest {

    @Test
    fun aPaymentResponseReachesItsSubmitterOnce() {
        val answers = mutableListOf<AdyenPaymentResponse>()
        // Only payment responses are recorded; cart completion and errors do nothing here.
        val handler = object : AdyenPaymentResultHandler {
            override fun handlePaymentResponse(
                paymentResponse: AdyenPaymentResponse,
                isCartPayment: Boolean,
                onPaymentResult: (AdyenDropInService.PaymentResult) -> Unit,
            ) { answers += paymentResponse }
            override fun handleCartComplete(cartCompleteResponse: CartCompleteResponse, onPaymentResult: (AdyenDropInService.PaymentResult) -> Unit) {}
            override fun handlePaymentError(throwable: Throwable, step: PaymentStep?, onHasPendingPayment: (PaymentStep) -> Unit) {}
        }
        val coordinator = AdyenPaymentCoordinator()
        coordinator.submitPayment("{\"paymentMethod\":{\"type\":\"scheme\"}}", handler)
        // Runs the work queued on the main looper, so paymentState is current when it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("{\"paymentMethod\":{\"type\":\"scheme\"}}", coordinator.paymentState.value?.adyenComponentJson)

        val refused = AdyenPaymentResponse(AdyenResultCode.Refused, AdyenRefusalReason.Refused, 2)
        coordinator.deliverPaymentResponse(refused)
        // The second delivery finds no submitter waiting and goes nowhere.
        coordinator.deliverPaymentResponse(refused)
        assertEquals(listOf(refused), answers)
    }
}
