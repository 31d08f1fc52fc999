/*
 * Acts as the Adyen drop-in's background service. Submitted payment data and action details are
 * serialized to JSON and handed to AdyenPaymentCoordinator, with this service passed along as the
 * AdyenPaymentResultHandler. When the coordinator later delivers a response, the handler methods
 * turn it into a DropInServiceResult: an action to perform, a finished payment, or an error.
 * Callers learn the outcome through the onPaymentResult callback, and a finished cart payment is
 * also recorded in PaymentPreferences. Dependencies are field-injected in onCreate, so no callback
 * may use them before it runs.
 */
package nl.dralara.services.library

import com.squareup.moshi.Moshi
import com.adyen.checkout.components.core.ActionComponentData
import com.adyen.checkout.components.core.PaymentComponentData
import com.adyen.checkout.components.core.PaymentComponentState
import com.adyen.checkout.components.core.action.Action
import com.adyen.checkout.dropin.DropInService
import com.adyen.checkout.dropin.DropInServiceResult
import analytics.AnalyticsService
import app.text.ErrorMessageMapper
import javax.inject.Inject
import nl.dralara.services.api.model.AdyenResultCode
import nl.dralara.services.api.model.ApiErrorType
import nl.dralara.ui.features.rental.payment.PaymentStep
import app.preferences.PaymentPreferences
import app.ui.ticketing.CartCompleteResponse

class AdyenDropInService : DropInService(), AdyenPaymentResultHandler {
    @Inject
    lateinit var adyenPaymentService: AdyenPaymentCoordinator

    @Inject
    lateinit var moshi: Moshi

    @Inject
    lateinit var errorFormatter: ErrorMessageMapper

    @Inject
    lateinit var cartSession: AnalyticsService

    @Inject
    lateinit var ticketingPrefs: PaymentPreferences

    enum class PaymentResult { Success, Failed }

    fun showError(errorMessage: String?) {
        sendResult(DropInServiceResult.Error(null, errorMessage, true))
    }

    /**
     * Checks in a fixed order: a non-null action wins even when the payment is finished, then a
     * finished payment, otherwise an error. The cart flag is written after Finished is sent and
     * before the callback reports Success.
     */
    private fun handlePaymentResult(
        action: Action?,
        isPaymentFinished: Boolean,
        errorMessage: String?,
        onPaymentResult: (PaymentResult) -> Unit,
        isCartPayment: Boolean,
    ) {
        when {
            action != null -> sendResult(DropInServiceResult.Action(action))
            isPaymentFinished -> {
                sendResult(DropInServiceResult.Finished("Payment authorized"))
                if (isCartPayment) {
                    ticketingPrefs.isCartPaymentAuthorized = true
                }
                onPaymentResult(PaymentResult.Success)
            }
            else -> {
                // errorMessage may be null, for example when the response could not be serialized
                // to JSON.
                showError(errorMessage)
                onPaymentResult(PaymentResult.Failed)
            }
        }
    }

    override fun onCreate() {
        // Injection comes after super.onCreate, and any lateinit field read before it throws
        // UninitializedPropertyAccessException.
        super.onCreate()
        (application as di.DiApplication).appComponent.injectAdyenDropInService(this)
    }

    override fun onAdditionalDetails(actionComponentData: ActionComponentData) {
        adyenPaymentService.submitDetails(
            ActionComponentData.SERIALIZER.serialize(actionComponentData).toString(),
            this,
        )
    }

    override fun handleCartComplete(
        cartCompleteResponse: CartCompleteResponse,
        onPaymentResult: (PaymentResult) -> Unit,
    ) {
        // Success here comes from the cart response's success flag, not from the inner result
        // code.
        val internalResponse = cartCompleteResponse.paymentResponse
        handlePaymentResult(
            internalResponse.action,
            cartCompleteResponse.success,
            internalResponse.toJsonString(moshi),
            onPaymentResult,
            isCartPayment = true,
        )
    }

    override fun onSubmit(state: PaymentComponentState<*>) {
        adyenPaymentService.submitPayment(
            PaymentComponentData.SERIALIZER.serialize(state.data).toString(),
            this,
        )
    }

    override fun handlePaymentError(
        throwable: Throwable,
        step: PaymentStep?,
        onHasPendingPayment: (PaymentStep) -> Unit,
    ) {
        val errorMessage = errorFormatter.toErrorMessage(throwable)
        // A pending-payment error triggers the resume callback only when a step is known. With a
        // null step it is shown as an ordinary error.
        if (errorMessage.errorType == ApiErrorType.ShoppingCartHasPendingPayment && step != null) {
            onHasPendingPayment(step)
        } else {
            showError(errorMessage.message)
        }
    }

    override fun handlePaymentResponse(
        paymentResponse: AdyenPaymentResponse,
        isCartPayment: Boolean,
        onPaymentResult: (PaymentResult) -> Unit,
    ) {
        // Only Authorised counts as finished. For example, a Refused response without an action
        // ends in an error and PaymentResult.Failed.
        handlePaymentResult(
            action = paymentResponse.action,
            isPaymentFinished = paymentResponse.resultCode == AdyenResultCode.Authorised,
            errorMessage = paymentResponse.toJsonString(moshi),
            onPaymentResult = onPaymentResult,
            isCartPayment = isCartPayment,
        )
    }
}
