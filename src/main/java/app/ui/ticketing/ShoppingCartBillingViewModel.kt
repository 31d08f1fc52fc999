/*
 * Drives the cart billing screen on top of a shared Adyen payment view model. It merges drop-in
 * results and retry results into one view state and supplies the cart's client key, cancel
 * message, settings fetch and server calls. The payment hooks are cross-paired: submitPayment
 * posts payment details and onPaymentResult hands that response to the coordinator's details path,
 * while submitDetails completes the cart and onDetailsResult hands the cart response to the
 * coordinator's completeCart. Both coordinator callbacks end in handleDropInResult, which logs
 * analytics with the cart's ticket count.
 */
package app.ui.ticketing

import com.squareup.moshi.Moshi
import adyen.payment.AdyenPaymentViewModel
import adyen.payment.PaymentData
import adyen.payment.PaymentResponse
import analytics.AdyenComponentData
import analytics.AnalyticsService
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import app.android.util.pairWith
import app.journey.CartService
import app.journey.PaymentsRepository
import app.platform.ResourceService
import app.preferences.CheckoutEnvironmentSettings
import app.preferences.DeveloperPrefs
import com.adyen.checkout.dropin.DropInResult
import com.adyen.checkout.redirect.RedirectComponent
import nl.dralara.R
import nl.dralara.domain.Result
import nl.dralara.services.api.model.ApiCartCompleteRequest
import nl.dralara.services.api.model.ApiCartCompleteResponse
import nl.dralara.services.api.model.ApiPaymentDetails
import nl.dralara.services.api.model.ApiPaymentResponse
import nl.dralara.services.api.model.ApiPaymentsDetailsRequest
import nl.dralara.services.library.AdyenDropInService
import nl.dralara.services.library.AdyenPaymentCoordinator
import nl.dralara.ui.features.rental.payment.AdyenPaymentComponent
import nl.dralara.ui.features.ticketing.shop.billing.ShoppingCartPaymentData
import nl.dralara.utils.helpers.KeyEncryptionHelper
import ui.components.nativecomposable.DropInContentStateParams
import ui.components.nativecomposable.DropInRequirements

internal class ShoppingCartBillingViewModel(
    savedState: SavedStateHandle,
    private val context: Context,
    private val moshi: Moshi,
    private val resourceService: ResourceService,
    private val analyticsService: AnalyticsService,
    developerPrefs: DeveloperPrefs,
    private val adyenPaymentService: AdyenPaymentCoordinator,
    private val paymentsService: PaymentsRepository,
    private val cartService: CartService,
    keyEncryptionHelper: KeyEncryptionHelper,
) : AdyenPaymentViewModel(savedState, moshi, resourceService, developerPrefs, adyenPaymentService, paymentsService, keyEncryptionHelper) {

    /**
     * The view state is rebuilt for every paired update. It gets no progress panel until a drop-in
     * result exists, so the drop-in stays visible until then.
     */
    val viewState: LiveData<ShoppingCartBillingViewState> =
        paymentStates.pairWith(pendingRetryResults).map { (dropInResult, result) ->
            val requirements = when (result) {
                is Result.Success -> try {
                    // The constructor may throw for a given configuration, and that failure is
                    // turned into Result.Error instead of crashing the mapping.
                    val config = DropInRequirements(checkoutConfiguration, result.value)
                    Result.Success(config)
                } catch (e: Exception) {
                    Result.Error(e)
                }
                is Result.Error, is Result.Loading, is Result.Empty -> result
                // Until a retry result arrives, the drop-in is shown as loading.
                null -> Result.Loading
            }
            // Cancellation is passed to the drop-in parameters, while toProgressStatus still maps
            // it to InProgress for the progress panel.
            val isCancelled = dropInResult is DropInResult.CancelledByUser
            // For example, an Error result gives status Failed, and the panel gets the failed
            // title with the error reason and no message list.
            val progressViewState = dropInResult?.let {
                val status = it.toProgressStatus()
                ProgressViewState(status, it.buildProgressViewState(status))
            }
            ShoppingCartBillingViewState(DropInContentStateParams(requirements, isCancelled), progressViewState)
        }

    // Starts the payment only when neither payment data nor a result is present yet.
    fun initialize(cartPaymentData: ShoppingCartPaymentData) {
        // A second call, or a call while a payment state already exists, does nothing, so stored
        // data cannot be replaced mid-payment.
        if (savedPaymentData.value == null && paymentState.value == null) {
            // The data is stored before resetPaymentState runs.
            savedPaymentData.value = cartPaymentData
            resetPaymentState()
        }
    }

    /**
     * This has the same body as handlePaymentResult, and both reduce the callback to an analytics
     * event.
     */
    private fun handleAdditionalDetailsResult(
        paymentData: ShoppingCartPaymentData,
        result: AdyenDropInService.PaymentResult
    ) = handleDropInResult(result, paymentData.numberOfTickets)

    private fun handleDropInResult(
        result: AdyenDropInService.PaymentResult,
        numberOfTickets: Int
    ) {
        // Only the Success and Failed results log an event, and the ticket count is logged only on
        // success.
        when (result) {
            AdyenDropInService.PaymentResult.Success -> {
                analyticsService.logTicketsPurchasedWithAdyen(numberOfTickets)
            }
            AdyenDropInService.PaymentResult.Failed -> {
                analyticsService.logPurchaseTicketsWithAdyenFailed()
            }
        }
    }

    /**
     * Only the Live setting uses the live key, and every other setting falls back to the test key.
     */
    override fun getClientKey(helper: KeyEncryptionHelper): String = when (checkoutSettings) {
        CheckoutEnvironmentSettings.Live -> helper.cartAdyenLiveKey
        else -> helper.cartAdyenTestKey
    }

    override fun getCancelledMessage(): String {
        return resourceService.formatString(R.string.adyen_billing_error_payment_cancelled)
    }

    override suspend fun initPayment() = paymentsService.fetchPaymentSettings()

    /**
     * Card storing is always requested for cart payments.
     */
    override fun shouldStoreCard(): Boolean {
        return true
    }

    /**
     * The casts assume only cart data and cart-complete responses reach this hook, and any other
     * type throws ClassCastException.
     */
    override fun onDetailsResult(
        paymentData: PaymentData, paymentResponse: PaymentResponse
    ) = handleCartCompleteResponse(
        paymentData as ShoppingCartPaymentData,
        paymentResponse as ApiCartCompleteResponse
    )

    /**
     * Here the response must be an ApiPaymentResponse, which is the type submitPayment returns.
     */
    override fun onPaymentResult(
        paymentData: PaymentData, paymentResponse: PaymentResponse
    ) = handlePaymentDetailsResponse(
        paymentData as ShoppingCartPaymentData,
        paymentResponse as ApiPaymentResponse
    )

    override suspend fun submitDetails(
        paymentData: PaymentData, componentData: AdyenComponentData
    ): PaymentResponse {
        // The details step completes the cart on the server rather than posting payment details.
        return completeCart(paymentData as ShoppingCartPaymentData, componentData)
    }

    override suspend fun submitPayment(
        paymentData: PaymentData, componentData: AdyenComponentData
    ): PaymentResponse {
        return submitPaymentDetails(paymentData as ShoppingCartPaymentData, componentData)
    }

    /**
     * The coordinator receives the converted response and calls back with a PaymentResult, which
     * is then logged.
     */
    fun handlePaymentDetailsResponse(
        paymentData: ShoppingCartPaymentData,
        paymentDetailsResponse: ApiPaymentResponse
    ) = adyenPaymentService.deliverDetailsResponse(paymentDetailsResponse.toAdyenPaymentResponse(), true) { handleAdditionalDetailsResult(paymentData, it) }

    suspend fun completeCart(
        shoppingCartPaymentData: ShoppingCartPaymentData,
        componentData: AdyenComponentData
    ): ApiCartCompleteResponse {
        // The request takes email and terms from the cart data and the payment method from the
        // component JSON.
        return cartService.completeCart(shoppingCartPaymentData.toCartCompleteRequest(componentData.adyenComponentJson))
    }

    suspend fun submitPaymentDetails(
        shoppingCartPaymentData: ShoppingCartPaymentData,
        componentData: AdyenComponentData
    ): ApiPaymentResponse {
        // The component JSON is parsed into details and paymentData before it is posted.
        return paymentsService.getPaymentDetails(componentData.adyenComponentJson.toPaymentDetailsRequest())
    }

    /**
     * CancelledByUser maps to InProgress, so a cancelled drop-in shows the completing title and
     * message list rather than a failure.
     */
    private fun DropInResult.toProgressStatus(): OperationStatus = when (this) {
        is DropInResult.Finished -> OperationStatus.Success
        is DropInResult.CancelledByUser -> OperationStatus.InProgress
        is DropInResult.Error -> OperationStatus.Failed
    }

    private fun String.toPaymentDetailsRequest(): ApiPaymentsDetailsRequest {
        // A JSON literal null makes the !! throw a NullPointerException, and Moshi throws its own
        // exception on JSON it cannot parse.
        val details = moshi.adapter(ApiPaymentDetails::class.java).fromJson(this)!!
        return ApiPaymentsDetailsRequest(
            details = details.details,
            paymentData = details.paymentData
        )
    }

    private fun ShoppingCartPaymentData.toCartCompleteRequest(paymentComponentJson: String): ApiCartCompleteRequest {
        // The same !! rule applies, and storePaymentMethod is taken from the component JSON rather
        // than from shouldStoreCard.
        val paymentComponent = moshi.adapter(AdyenPaymentComponent::class.java).fromJson(paymentComponentJson)!!
        return ApiCartCompleteRequest(
            email = email,
            termsAgreed = termsAccepted,
            paymentMethod = paymentComponent.paymentMethod,
            returnUrl = RedirectComponent.getReturnUrl(context),
            storePaymentMethod = paymentComponent.storePaymentMethod
        )
    }

    /**
     * This is declared on a nullable receiver, but the viewState mapping calls it only on a
     * non-null result.
     */
    private fun DropInResult?.buildProgressViewState(status: OperationStatus): ProgressViewContent {
        val title = when (status) {
            OperationStatus.InProgress -> resourceService.formatString(R.string.activity_shopping_cart_completing_title)
            OperationStatus.Success -> resourceService.formatString(R.string.activity_shopping_cart_completing_title_completed)
            OperationStatus.Failed -> resourceService.formatString(R.string.activity_shopping_cart_completing_title_failed)
        }
        val subtitle = resourceService.formatString(R.string.activity_shopping_cart_completing_message)
        // InProgress and Success show the three confirmation lines, while Failed shows none.
        val message = when (status) {
            OperationStatus.InProgress, OperationStatus.Success -> listOf(
                resourceService.formatString(R.string.activity_shopping_cart_completing_message_confirmation),
                resourceService.formatString(R.string.activity_shopping_cart_completing_message_email),
                resourceService.formatString(R.string.activity_shopping_cart_completing_message_mytickets)
            )
            OperationStatus.Failed -> null
        }
        val error = when (status) {
            // The cast holds when status comes from toProgressStatus, because only
            // DropInResult.Error yields Failed; any other receiver with Failed would throw.
            OperationStatus.Failed -> (this as DropInResult.Error).reason
            else -> null
        }
        return ProgressViewContent(title, subtitle, message, error)
    }

    /**
     * This copies the cart outcome fields alongside the converted payment response for the
     * coordinator.
     */
    private fun ApiCartCompleteResponse.toCartResult(): CartCompleteResponse {
        return CartCompleteResponse(
            paymentResponse = this.toAdyenPaymentResponse(),
            success = this.success,
            cartResultCode = this.cartResultCode,
            message = this.message,
            paymentErrorCode = this.paymentErrorCode
        )
    }

    fun handleCartCompleteResponse(
        paymentData: ShoppingCartPaymentData,
        paymentResponse: ApiCartCompleteResponse
    ) = adyenPaymentService.completeCart(paymentResponse.toCartResult()) { handlePaymentResult(paymentData, it) }

    private fun handlePaymentResult(
        paymentData: ShoppingCartPaymentData,
        result: AdyenDropInService.PaymentResult
    ) = handleDropInResult(result, paymentData.numberOfTickets)

}
