/*
 * Runs an Adyen Drop-in payment flow as an abstract view model, with subclasses supplying the
 * client key, the submit and init calls, and the result callbacks. Payment data kept in the
 * SavedStateHandle is paired with each of the coordinator's two state streams, and each pair goes
 * through submitDetails or submitPayment on viewModelScope. Drop-in reports back through
 * onDropInResult, which turns errors into readable messages and publishes them through
 * paymentState. Posting to triggerEvents reruns initPayment, and a pending payment step posted by
 * the error handler starts a refetch-and-resume pipeline.
 */
package adyen.payment

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.android.util.combineLatestPair
import app.android.util.filterNotNull
import app.android.util.mapAsync
import app.android.util.noOp
import app.journey.PaymentsRepository
import logging.Logger
import logging.LogLevel
import app.platform.ResourceService
import app.preferences.CheckoutEnvironmentSettings
import app.preferences.DeveloperPrefs
import com.adyen.checkout.card.card
import com.adyen.checkout.components.core.CheckoutConfiguration
import com.adyen.checkout.components.core.PaymentMethodsApiResponse
import com.adyen.checkout.components.core.action.Action
import com.adyen.checkout.core.exception.CheckoutException
import com.adyen.checkout.dropin.DropIn
import com.adyen.checkout.dropin.DropInCallback
import com.adyen.checkout.dropin.DropInResult
import com.adyen.checkout.dropin.dropIn
import com.adyen.checkout.dropin.internal.ui.model.DropInResultContractParams
import analytics.AdyenComponentData
import analytics.logException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import nl.dralara.R
import nl.dralara.domain.Result
import nl.dralara.services.api.model.AdyenPaymentResponseAction
import nl.dralara.services.api.model.AdyenRefusalReason
import nl.dralara.services.api.model.AdyenResultCode
import nl.dralara.services.library.AdyenDropInService
import nl.dralara.services.library.AdyenPaymentCoordinator
import nl.dralara.services.library.AdyenPaymentResponse
import nl.dralara.ui.features.rental.payment.PaymentStep
import nl.dralara.utils.helpers.KeyEncryptionHelper
import org.json.JSONException
import org.json.JSONObject
import com.squareup.moshi.Moshi

abstract class AdyenPaymentViewModel(
    savedState: SavedStateHandle,
    private val moshi: Moshi,
    private val resourceService: ResourceService,
    developerPrefs: DeveloperPrefs,
    private val adyenPaymentService: AdyenPaymentCoordinator,
    private val paymentsService: PaymentsRepository,
    private val keyEncryptionHelper: KeyEncryptionHelper,
) : ViewModel(), DropInCallback {
    protected val checkoutSettings: CheckoutEnvironmentSettings = developerPrefs.checkoutSettings
    /**
     * Property initializers run in declaration order, so checkoutSettings must stay above this
     * line. Building the configuration here calls the abstract getClientKey and shouldStoreCard
     * during construction, before any subclass property is initialized, so overrides must not
     * depend on subclass state.
     */
    protected val checkoutConfiguration = createCheckoutConfiguration()
    protected val triggerEvents = MutableLiveData<Unit>()
    /**
     * Each value posted to triggerEvents, for example by resetPaymentState, maps to a fresh
     * initPayment call.
     */
    val pendingRetryResults = triggerEvents.mapAsync(viewModelScope) {
        initPayment()
    }

    /**
     * Null coordinator states are dropped, so the pipelines below only run once real session or
     * details data exists.
     */
    protected val paymentSessionLive = adyenPaymentService.paymentState.filterNotNull()
    private val paymentMethodsLive = adyenPaymentService.detailsState.filterNotNull()

    private val paymentStepEvents = MutableLiveData<PaymentStep?>()

    /**
     * The data is kept in saved state, so it survives process recreation, and distinctUntilChanged
     * keeps an equal value from triggering another submission.
     */
    protected val savedPaymentData = savedState.getLiveData<PaymentData>("ADYEN_PAYMENT_DATA")
    val paymentData = savedPaymentData.distinctUntilChanged()

    protected val paymentState = MutableStateFlow<DropInResult?>(null)
    val paymentStates = paymentState.asLiveData()
    val paymentResults = paymentData
        .combineLatestPair(paymentSessionLive)
        .mapAsync(viewModelScope) { (data, details) ->
            val response = submitDetails(data!!, details)
            // The subclass callback sees the response before observers of paymentResults receive
            // it.
            onDetailsResult(data, response)
            response
        }

    val detailsResults = paymentData
        .combineLatestPair(paymentMethodsLive)
        .mapAsync(viewModelScope) { (data, details) ->
            val response = submitPayment(data!!, details)
            onPaymentResult(data, response)
            response
        }

    /**
     * Fed by onHasPendingPayment. It refetches payment options, resumes the given step only on
     * success and otherwise logs the message or UNKNOWN_ERROR_MESSAGE. The response is emitted in
     * both cases.
     */
    val retryPendingPaymentState = paymentStepEvents.filterNotNull()
        .mapAsync(viewModelScope) { step ->
            val response = paymentsService.fetchPaymentOptions()
            if (response.success) {
                adyenPaymentService.resumeStep(step)
            } else {
                logException(response.message ?: UNKNOWN_ERROR_MESSAGE)
            }
            response
        }

    /**
     * Drop-in skips its method list when only one payment method is offered. The card form
     * requires a holder name and shows the store-card field only when shouldStoreCard returns
     * true.
     */
    private fun createCheckoutConfiguration() =
        CheckoutConfiguration(
            environment = checkoutSettings.environment,
            clientKey = getClientKey(keyEncryptionHelper),
        ) {
            val setShowStorePaymentField = shouldStoreCard()

            dropIn {
                setSkipListWhenSinglePaymentMethod(true)
            }
            card {
                setShowStorePaymentField(setShowStorePaymentField)
                setHolderNameRequired(true)
            }
        }

    /* Messages for refused/invalid payment */

    private fun resolveResultMessage(response: AdyenPaymentResponse): String = when (response.resultCode) {
        AdyenResultCode.Cancelled -> getCancelledMessage()
        else -> {
            val refusalMessage = getRefusalMessage(response)
            // Only Error and Refused are expected here; anything else is logged
            if (response.resultCode != AdyenResultCode.Error && response.resultCode != AdyenResultCode.Refused) {
                // The log is written only when Logger has a writer.
                val log = Logger
                val sink = log.writer
                if (sink != null) {
                    log.log(
                        sink,
                        null,
                        "Invalid AdyenResultCode for ${AdyenPaymentResponse::class.java.simpleName}, $response",
                        null,
                        LogLevel.Error,
                    )
                }
            }
            refusalMessage
        }
    }

    /**
     * For Not3DAuthenticated, the reason is first wrapped in the
     * paymentRefusalReasonNot3DAuthorized text and the result is placed in
     * paymentRefusalReasonMessage. Any other reason goes into that template through its toString.
     */
    private fun getRefusalMessage(response: AdyenPaymentResponse): String {
        val rawReason = response.refusalReason
        // Format technical reason with additional human understandable info
        val reason = when (rawReason) {
            AdyenRefusalReason.Not3DAuthenticated -> resourceService.formatString(R.string.paymentRefusalReasonNot3DAuthorized, rawReason.toString())
            else -> rawReason.toString()
        }
        return resourceService.formatString(R.string.paymentRefusalReasonMessage, reason)
    }

    private fun onHasPendingPayment(step: PaymentStep) {
        paymentStepEvents.postValue(step)
    }

    abstract fun getClientKey(keyEncryptionHelper: KeyEncryptionHelper): String

    abstract suspend fun submitDetails(
        data: PaymentData,
        paymentMethods: AdyenComponentData,
    ): PaymentResponse

    abstract suspend fun submitPayment(
        data: PaymentData,
        paymentMethods: AdyenComponentData,
    ): PaymentResponse

    abstract suspend fun initPayment(): PaymentMethodsApiResponse

    abstract fun getCancelledMessage(): String

    abstract fun onDetailsResult(
        data: PaymentData,
        response: PaymentResponse,
    )

    abstract fun onPaymentResult(
        data: PaymentData,
        response: PaymentResponse,
    )

    abstract fun shouldStoreCard(): Boolean

    /**
     * A string that is not a JSON object becomes a CheckoutException, so callers see a single
     * Adyen exception type.
     */
    private fun parseAction(json: String): Action {
        val jsonObject = try {
            JSONObject(json)
        } catch (e: JSONException) {
            throw CheckoutException("Provided action is not a JSON object")
        }

        return Action.SERIALIZER.deserialize(jsonObject)
    }

    /**
     * Cancellation is ignored because it comes from a stopped coroutine, not a failed payment.
     * Other errors go to the current session's result handler, which can call onHasPendingPayment
     * to start the retry pipeline. Nothing happens when there is no session value.
     */
    fun handleError(errorResult: Result.Error, step: PaymentStep?) {
        val error = errorResult.error

        if (error is CancellationException) {
            noOp()
        } else {
            (paymentSessionLive.value as AdyenComponentData?)?.resultHandler?.handlePaymentError(
                error,
                step,
                ::onHasPendingPayment,
            )
        }
    }

    /**
     * Clearing the coordinator first means the reinitialised payment starts from empty session and
     * details state.
     */
    protected fun restartPayment() {
        // Clear checkout state
        adyenPaymentService.clearAll()
        resetPaymentState()
    }

    /**
     * The Moshi action model is serialized to JSON and then parsed by Adyen's serializer. A
     * missing refusal reason becomes Unknown, and a missing code becomes 0.
     */
    protected fun PaymentResponse.toAdyenPaymentResponse(): AdyenPaymentResponse {
        val action = actionObject?.let { action ->
            val serialized = moshi.adapter(AdyenPaymentResponseAction::class.java).toJson(action)
            parseAction(serialized)
        }

        return AdyenPaymentResponse(
            resultCode = resultCode,
            refusalReason = refusalReason ?: AdyenRefusalReason.Unknown,
            refusalReasonCode = refusalReasonCode ?: 0,
            action = action,
        )
    }

    fun clearPendingSession() {
        adyenPaymentService.clearAll()
    }

    /**
     * A null result or an Error is replaced by an Error carrying a readable message. If the reason
     * parses as a payment response, the message comes from its result code. If it does not parse,
     * the raw reason is kept. With no reason at all, the message is built from an empty response.
     * Other results pass through unchanged.
     */
    override fun onDropInResult(result: DropInResult?) {
        val formattedResult = if (result is DropInResult.Error || result == null) {
            val response = (result as? DropInResult.Error)?.reason?.let { response ->
                val paymentResponse = AdyenPaymentResponse.parse(response, moshi)
                paymentResponse?.let {
                    resolveResultMessage(it)
                } ?: response
            } ?: getRefusalMessage(AdyenPaymentResponse.empty())

            DropInResult.Error(response)
        } else {
            result
        }

        paymentState.value = formattedResult
    }

    /**
     * postValue lets this run off the main thread. It clears the published result before asking
     * initPayment for a new session.
     */
    fun resetPaymentState() {
        paymentState.value = null
        triggerEvents.postValue(Unit)
    }

    /**
     * Uses the configuration built at construction, so changes to settings made after that are not
     * picked up here.
     */
    fun launchDropIn(context: Context, dropInLauncher: ActivityResultLauncher<DropInResultContractParams>, response: PaymentMethodsApiResponse) {
        DropIn.startPayment(
            context,
            dropInLauncher,
            response,
            checkoutConfiguration,
            AdyenDropInService::class.java,
        )
    }

    companion object {
        private const val UNKNOWN_ERROR_MESSAGE = "Unknown error: cannot retry pending payment"
    }
}
