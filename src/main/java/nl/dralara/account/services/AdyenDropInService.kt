/*
 * Forwards payment and action JSON, received through its overrides, as strings to the injected
 * AdyenPaymentService, passing itself as the callback. It maps the result codes that come back
 * into f_2 values and hands them to v. Service errors are formatted and sent down the same b_2
 * path that refusals use. Injection runs in onCreate, before the superclass's onCreate, so the
 * lateinit services are set first.
 */
package nl.dralara.account.services

import gl.AdyenPaymentCallback
import gl.AdyenPaymentResponse
import gl.AdyenPaymentService
import h3.c_2
import h3.f_2
import javax.inject.Inject
import kl.PaymentListener
import m2.k_2
import nl.dralara.services.api.model.AdyenResultCode
import org.json.JSONObject
import ui.ErrorFormatterService

class AdyenDropInService : c_2(), AdyenPaymentCallback {

    @Inject
    lateinit var adyenPaymentService: AdyenPaymentService
    @Inject
    lateinit var paymentListener: PaymentListener
    @Inject
    lateinit var errorFormatterService: ErrorFormatterService

    override fun onCreate() {
        // Must run before super.onCreate; reading a lateinit service before injection throws
        // UninitializedPropertyAccessException.
        rc.a_2.b(this)
        super.onCreate()
    }

    override fun s(
        paymentComponentState: k_2<*>,
        paymentComponentJson: JSONObject
    ) {
        adyenPaymentService.submitPayment(paymentComponentJson.toString(), callback = this)
    }

    override fun o(actionComponentJson: JSONObject): f_2 {
        // Returns a c_2 result as soon as the request is started, without waiting; the request's
        // real outcome arrives later through the AdyenPaymentCallback methods.
        adyenPaymentService.verifyAction(callback = this, actionComponentJson.toString())
        return f_2.c_2("Payment verification success")
    }

    override fun onPaymentResponse(paymentResponse: AdyenPaymentResponse) {
        // Authorised maps to c_2, while Refused, Cancelled and Error map to b_2 with a message.
        // Any other code goes to a_2 and requires a non-null action, otherwise the !! throws
        // NullPointerException.
        val result = when (paymentResponse.resultCode) {
            AdyenResultCode.Authorised -> f_2.c_2("Payment info input success")
            AdyenResultCode.Refused ->
                f_2.b_2("Payment refused, reason: ${paymentResponse.reason}")
            AdyenResultCode.Cancelled -> f_2.b_2("Payment cancelled")
            AdyenResultCode.Error ->
                f_2.b_2("Payment error, reason: ${paymentResponse.reason}")
            else -> f_2.a_2(paymentResponse.action!!)
        }
        v(result)
    }

    override fun onPaymentDetailsResponse(paymentDetailsResponse: AdyenPaymentResponse) {
        // Same mapping as onPaymentResponse, with messages that name the details step.
        val result = when (paymentDetailsResponse.resultCode) {
            AdyenResultCode.Authorised -> f_2.c_2("Payment details finished")
            AdyenResultCode.Refused ->
                f_2.b_2("Payment details refused, reason: ${paymentDetailsResponse.reason}")
            AdyenResultCode.Cancelled -> f_2.b_2("Payment details cancelled")
            AdyenResultCode.Error ->
                f_2.b_2("Payment details error, reason: ${paymentDetailsResponse.reason}")
            else -> f_2.a_2(paymentDetailsResponse.action!!)
        }
        v(result)
    }

    override fun onError(throwable: Throwable) {
        // The formatted error's message() text ends up as a b_2 result, just like a refusal.
        val responseError = errorFormatterService.format(throwable)
        showError(responseError.message())
    }

    /**
     * Public, so callers can push their own message through the same b_2 path.
     */
    fun showError(errorMessage: String) {
        v(f_2.b_2(errorMessage))
    }

}
