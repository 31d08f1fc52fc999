/*
 * Drives a ticket order status screen from an order id and two flags given to setOrderInfo, which
 * has to run first because orderIdData starts empty. The order id is combined with
 * navigationTrigger, passed through pollEvery and mapped in viewModelScope. That mapping either
 * builds a PurchaseFailed response locally or fetches the order from ticketingService and runs
 * handleOrderStatus for its side effects. The same stream is split by skipPayment: statusResult
 * gets TicketOrderViewState values and paymentResult gets ProgressViewState values. Order actions
 * and ticket downloads report through statusTrigger, and loadingMessages carries the two-stage
 * waiting text.
 */
package nl.dralara.ui.features.ticketing.ticketorderstatus

import analytics.AnalyticsService
import android.view.Gravity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.android.util.asLifecycleOwner
import app.android.util.mapAsync
import app.android.util.combineLatest
import app.android.util.filterByPredicate
import app.android.util.launchLiveData
import app.android.util.noOp
import app.android.util.pollEvery
import app.android.util.transformResult
import app.preferences.PaymentPreferences
import app.platform.ResourceService
import app.text.TipTextBuilder
import app.ticketorder.CheckPaymentViewState
import app.ticketorder.TicketOrderViewState
import app.ui.extensions.LottieAnimation
import app.ui.ticketing.OperationStatus
import app.ui.ticketing.ProgressViewContent
import app.ui.ticketing.ProgressViewState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import nl.dralara.domain.ActionResult
import nl.dralara.domain.Result
import nl.dralara.services.TicketingService
import nl.dralara.services.api.model.ApiTicketOrderStatus
import nl.dralara.services.api.model.ApiTicketOrderStatusResponse
import java.util.concurrent.TimeUnit

class TicketOrderStatusViewModel(
    private val ticketingPrefs: PaymentPreferences,
    private val resourceService: ResourceService,
    private val analyticsService: AnalyticsService,
    private val ticketingFormatter: TipTextBuilder,
    private val ticketingService: TicketingService,
    private val defaultDispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * Receives the outcome of placeOrder and downloadTicket, each launched through launchLiveData
     * with its own TicketAction tag.
     */
    private val statusTrigger = MutableLiveData<ActionResult<Any?>>()
    val statusTriggerLive = statusTrigger.asLifecycleOwner()

    private val orderIdData = MutableLiveData<String>()
    /**
     * Holds Unit from construction, so this side of the combined source already has a value before
     * navigateNext is ever called.
     */
    private val navigationTrigger = MutableLiveData(Unit)
    /**
     * Plain vars read at each emission, not captured once, so they must be set before orderIdData
     * changes.
     */
    private var skipPayment: Boolean = false
    private var orderPaymentFailed: Boolean = false

    private val loadingMessageData = MutableLiveData<CheckPaymentViewState>()
    val loadingMessages = loadingMessageData.asLifecycleOwner()

    /**
     * navigateNext posts to navigationTrigger, which is an input of this source, so a Processing
     * or InProgress status feeds back into another pass through this mapping.
     */
    private val ticketOrderState = orderIdData.combineLatest(navigationTrigger)
        .pollEvery(CHECK_PAYMENT_POLL_FREQUENCY, true)
        .mapAsync(viewModelScope) {
            // No network call on this path: the response is built locally and shows the same error
            // resource that buildStatusUi falls back to.
            if (orderPaymentFailed) {
                ApiTicketOrderStatusResponse(
                    ApiTicketOrderStatus.PurchaseFailed,
                    errorMessage = resourceService.formatString(2132019179)
                )
            } else {
                // handleOrderStatus runs its side effects before the response is passed
                // downstream.
                val result = ticketingService.fetchGroupDetails(it!!)
                handleOrderStatus(result, it)
                result
            }
        }

    /**
     * Emits only while skipPayment is false, with each response rendered by buildStatusUi.
     */
    val statusResult: LiveData<Result<TicketOrderViewState>> =
        ticketOrderState.filterByPredicate(::isPaymentRequired).transformResult(::buildStatusUi)

    /**
     * Emits only while skipPayment is true, and toState covers every Result case, including
     * Loading.
     */
    val paymentResult: LiveData<ProgressViewState> =
        ticketOrderState.filterByPredicate(::isPaymentSkipped).map(::toState)

    /**
     * Both predicates ignore the result and check only the flag, so any emission reaches exactly
     * one of statusResult and paymentResult.
     */
    private fun isPaymentRequired(result: Result<ApiTicketOrderStatusResponse>): Boolean =
        !skipPayment

    private fun isPaymentSkipped(result: Result<ApiTicketOrderStatusResponse>): Boolean =
        skipPayment

    /**
     * Both Error and Empty map to errorState. A null or empty message falls back to the generic
     * text there.
     */
    private fun toState(result: Result<ApiTicketOrderStatusResponse>): ProgressViewState =
        when (result) {
            is Result.Loading -> inProgressState()
            is Result.Success -> stateFor(result.value.status, result.value.errorMessage)
            is Result.Error -> errorState(result.error.message)
            is Result.Empty -> errorState()
        }

    /**
     * Each status pairs a start and an end visual. Pending and Success use one animation resource
     * with adjacent ranges, 0 to 80 and then 81 to 167, and PrePurchased uses 0 to 64 and then 65
     * to 225.
     */
    private fun buildStatusUi(result: ApiTicketOrderStatusResponse): TicketOrderViewState =
        when (result.status) {
            ApiTicketOrderStatus.Processing,
            ApiTicketOrderStatus.InProgress ->
                TicketOrderViewState(
                    status = result.status,
                    statusStartVisual =
                        LottieAnimation(2131951617),
                    statusEndVisual =
                        LottieAnimation(2131951618, -1)
                )
            ApiTicketOrderStatus.Pending,
            ApiTicketOrderStatus.Success ->
                TicketOrderViewState(
                    status = result.status,
                    statusStartVisual =
                        LottieAnimation(
                            2131951619,
                            0,
                            0 to 80
                        ),
                    statusEndVisual =
                        LottieAnimation(
                            2131951619,
                            -1,
                            81 to 167
                        ),
                    title = resourceService.formatString(2132019195),
                    description = resourceService.formatString(2132019181),
                    note = ticketingFormatter.buildThirdTip(),
                    textAlignment = Gravity.START,
                    loadingText = 2132019232
                )
            // Proposed sets only the status, leaving every other field at its default.
            ApiTicketOrderStatus.Proposed ->
                TicketOrderViewState(
                    status = result.status
                )
            ApiTicketOrderStatus.PrePurchased ->
                TicketOrderViewState(
                    status = result.status,
                    statusStartVisual =
                        LottieAnimation(
                            2131951616,
                            0,
                            0 to 64
                        ),
                    statusEndVisual =
                        LottieAnimation(
                            2131951616,
                            -1,
                            65 to 225
                        ),
                    title = resourceService.formatString(2132019194),
                    description = resourceService.formatString(2132019180),
                    note = ticketingFormatter.buildSecondTip(),
                    textAlignment = Gravity.START
                )
            // A null or empty errorMessage falls back to a fixed resource string, so the error
            // text is never blank.
            ApiTicketOrderStatus.PurchaseFailed,
            ApiTicketOrderStatus.Error ->
                TicketOrderViewState(
                    status = result.status,
                    statusStartVisual =
                        LottieAnimation(
                            2131951616,
                            0,
                            0 to 64
                        ),
                    statusEndVisual =
                        LottieAnimation(
                            2131951616,
                            -1,
                            65 to 225
                        ),
                    title = resourceService.formatString(2132019193),
                    description = result.errorMessage?.takeIf { it.isNotEmpty() }
                        ?: resourceService.formatString(2132019179),
                    textAlignment = Gravity.START
                )
        }

    /**
     * Flags are assigned before orderIdData is set, so the first emission caused by the new id
     * already sees them.
     */
    fun setOrderInfo(orderId: String, skipPayment: Boolean, orderPaymentFailed: Boolean) {
        this.skipPayment = skipPayment
        this.orderPaymentFailed = orderPaymentFailed
        orderIdData.value = orderId
        // The skip-payment flow leaves orderIdInPayment untouched and shows no loading messages.
        if (!skipPayment) {
            resetAndShowLoading()
        }
    }

    /**
     * Called for every Pending or Success response, so repeated emissions with those statuses each
     * start a sync. Each run reports TicketDownloaded through statusTrigger.
     */
    private fun downloadTicket(orderId: String) {
        viewModelScope.launchLiveData(TicketingService.TicketAction.DownloadTicket, statusTrigger) {
            ticketingService.syncWalletGroups(orderId)
            TicketOrderStatusEvent.TicketDownloaded
        }
    }

    /**
     * The first message is set synchronously. The second comes from a coroutine on
     * defaultDispatcher, so it uses postValue, because LiveData.setValue requires the main thread.
     * With the 10,000 ms constant, the second message with its tip appears ten seconds after
     * setOrderInfo.
     */
    private fun showDelayedLoading(timeout: Long) {
        loadingMessageData.value = CheckPaymentViewState(
            resourceService.formatString(2132019245),
            false
        )
        viewModelScope.launch(defaultDispatcher) {
            delay(timeout)
            loadingMessageData.postValue(
                CheckPaymentViewState(
                    resourceService.formatString(2132019246),
                    true,
                    loadingNote = ticketingFormatter.buildFirstTip(),
                )
            )
        }
    }

    /**
     * Logs every status. Pending and Success start a download, Processing and InProgress trigger
     * another pass through the source, and any other status causes no side effect.
     */
    private fun handleOrderStatus(result: ApiTicketOrderStatusResponse, orderId: String) {
        analyticsService.logTicketStatus(result.status.toString())
        when (result.status) {
            ApiTicketOrderStatus.Pending,
            ApiTicketOrderStatus.Success -> {
                downloadTicket(orderId)
            }
            ApiTicketOrderStatus.Processing,
            ApiTicketOrderStatus.InProgress -> {
                navigateNext()
            }
            else -> noOp()
        }
    }

    /**
     * The title is always the same fixed failure string, and only the error message varies with
     * the input.
     */
    private fun errorState(
        errorMessage: String? = null,
    ) = ProgressViewState(
        OperationStatus.Failed,
        ProgressViewContent(
            title = resourceService.formatString(2132019274),
            null,
            null,
            errorMessage = if (errorMessage.isNullOrEmpty()) {
                resourceService.formatString(2132019273)
            } else {
                errorMessage
            }
        )
    )

    /**
     * This mapping differs from buildStatusUi. Proposed counts as in progress, and PrePurchased is
     * treated as an error.
     */
    private fun stateFor(
        orderStatus: ApiTicketOrderStatus,
        errorMessage: String?,
    ): ProgressViewState =
        when (orderStatus) {
            ApiTicketOrderStatus.Processing,
            ApiTicketOrderStatus.InProgress,
            ApiTicketOrderStatus.Proposed -> inProgressState()
            ApiTicketOrderStatus.Pending,
            ApiTicketOrderStatus.Success -> successState()
            ApiTicketOrderStatus.PrePurchased,
            ApiTicketOrderStatus.PurchaseFailed,
            ApiTicketOrderStatus.Error -> errorState(errorMessage)
        }

    /**
     * Shares its four description lines with inProgressState and differs only in operation status
     * and title.
     */
    private fun successState() = ProgressViewState(
        OperationStatus.Success,
        ProgressViewContent(
            title = resourceService.formatString(2132019280),
            null,
            description = listOf(
                resourceService.formatString(2132019275),
                resourceService.formatString(2132019276),
                resourceService.formatString(2132019277),
                resourceService.formatString(2132019278),
            ),
            null
        )
    )

    /**
     * Also used by toState for Result.Loading, before any response exists.
     */
    fun inProgressState() = ProgressViewState(OperationStatus.InProgress,
        ProgressViewContent(
            title = resourceService.formatString(2132019279),
            null,
            description = listOf(
                resourceService.formatString(2132019275),
                resourceService.formatString(2132019276),
                resourceService.formatString(2132019277),
                resourceService.formatString(2132019278),
            ),
            null
        ))

    fun navigateNext() {
        navigationTrigger.postValue(Unit)
    }

    /**
     * Does nothing until setOrderInfo has supplied an order id. Otherwise the payForOrder result
     * is wrapped in OpenPayment and delivered through statusTrigger.
     */
    fun placeOrder() {
        val orderId = orderIdData.value ?: return
        viewModelScope.launchLiveData(TicketingService.TicketAction.PlaceOrder, statusTrigger) {
            TicketOrderStatusEvent.OpenPayment(ticketingService.payForOrder(orderId))
        }
    }

    /**
     * Clears the stored orderIdInPayment before the waiting messages start.
     */
    private fun resetAndShowLoading() {
        ticketingPrefs.orderIdInPayment = null
        showDelayedLoading(CHECK_PAYMENT_DELAYED_MESSAGE_TIMEOUT)
    }

    companion object {
        /**
         * Passed to pollEvery as its first argument.
         */
        private val CHECK_PAYMENT_POLL_FREQUENCY = 200L
        /**
         * Ten seconds in milliseconds, 10,000, as delay expects.
         */
        private val CHECK_PAYMENT_DELAYED_MESSAGE_TIMEOUT = TimeUnit.SECONDS.toMillis(10)
    }
}
