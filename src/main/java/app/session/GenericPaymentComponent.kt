/*
 * Payment component for a method that needs no user input. Its single payment state is built at
 * construction and exposed both as a StateFlow and as a channel-backed output flow. initialize
 * attaches analytics and records the selected and displayed events. observe hands the flows to the
 * observer repository. dispose stops that observation and then detaches analytics, so the two
 * calls must pair up around the component's use.
 */
package app.session

import Al.Channel
import Bl.Flow
import Bl.MutableStateFlow
import Bl.StateFlow
import Bl.receiveAsFlow
import P6.PaymentPreference
import Q6.ObserverRepository
import R6.AnalyticsEvents
import R6.AnalyticsManager
import Y9.ViewType
import Z6.ChannelFactory
import a8.PaymentComponentState
import androidx.lifecycle.LifecycleOwner
import app.logging.LogLevel
import app.logging.Logger
import com.adyen.checkout.components.core.OrderRequest
import com.adyen.checkout.components.core.PaymentComponentData
import com.adyen.checkout.components.core.PaymentMethod
import com.adyen.checkout.components.core.paymentmethod.GenericPaymentMethod
import d8.ComponentParams
import yl.CoroutineScope

class GenericPaymentComponent internal constructor(
    private val observerRepository: ObserverRepository,
    private val paymentMethod: PaymentMethod,
    private val orderRequest: OrderRequest?,
    override val componentParams: ComponentParams,
    private val analyticsManager: AnalyticsManager,
) : CombinedListener {

    /**
     * Built once from createPaymentState and never updated here, so it always holds the initial
     * state.
     */
    val componentStateFlow: StateFlow<PaymentComponentState> = MutableStateFlow(createPaymentState())

    private val stateSource: Channel<PaymentComponentState> = ChannelFactory.createChannel()
    /**
     * A flow over a channel delivers each sent state to a single collector.
     */
    val outputFlow: Flow<PaymentComponentState> = stateSource.receiveAsFlow()

    /**
     * Starts at the processing view type, so observers show a processing view straight away.
     */
    private val eventSource = MutableStateFlow(ProcessingPaymentViewType)
    override val eventFlow: Flow<ViewType?> = eventSource


    init {
        // This runs after componentStateFlow and stateSource are initialised, since property
        // initialisers and init blocks run in declaration order. It queues the initial state so
        // outputFlow emits it first.
        stateSource.trySend(componentStateFlow.value)
    }

    override fun initialize(coroutineScope: CoroutineScope) {
        initializeAnalytics(coroutineScope)
    }

    override fun observe(
        lifecycleOwner: LifecycleOwner,
        coroutineScope: CoroutineScope,
        callback: Function1<GenericComponentOutputData, Unit>,
    ) {
        observerRepository.observe(
            componentStateFlow,
            null,
            outputFlow,
            lifecycleOwner,
            coroutineScope,
            callback
        )
    }

    // Only TWINT with native preference gets the "sdk" subtype
    private fun resolveTwintChannel(paymentMethod: PaymentMethod): String? = when (componentParams.preference) {
        // For example, PREFER_NATIVE with type "twint" gives "sdk", while any other type gives
        // null. The when must stay exhaustive.
        PaymentPreference.PREFER_NATIVE -> if (paymentMethod.type == "twint") "sdk" else null
        PaymentPreference.PREFER_WEB -> null
    }

    private fun initializeAnalytics(coroutineScope: CoroutineScope) {
        val level = LogLevel.VERBOSE
        if (Logger.logger.isLoggable(level)) {
            val className = GenericPaymentComponent::class.java.name
            // For example, "app.session.GenericPaymentComponent" becomes
            // "GenericPaymentComponent", so the tag is "CO.GenericPaymentComponent".
            val simpleName = className.substringBefore('$').substringAfterLast('.')
            val tag = "CO." + if (simpleName.isNotEmpty()) simpleName.removeSuffix("Kt") else className
            Logger.logger.logMessage(level, tag, "initializeAnalytics", null)
        }
        // Attaches analytics before tracking, so both events go through the manager once this
        // component is bound to it.
        analyticsManager.attach(this, coroutineScope)
        // A null method type is tracked as an empty string.
        analyticsManager.track(AnalyticsEvents.paymentMethodSelected(paymentMethod.type ?: ""))
        analyticsManager.track(AnalyticsEvents.paymentMethodDisplayed(paymentMethod.type ?: ""))
    }

    /**
     * The analytics id is read here at construction, before initialize attaches the manager.
     */
    private fun createPaymentState() = PaymentComponentState(
        data = PaymentComponentData(
            paymentMethod = GenericPaymentMethod(
                paymentMethod.type,
                analyticsManager.getAnalyticsId(),
                resolveTwintChannel(paymentMethod),
            ),
            order = orderRequest,
            amount = componentParams.amount
        ),
        true,
        true,
    )

    fun stopObserving() {
        observerRepository.stop()
    }

    override fun dispose() {
        // Stops observation before detaching analytics.
        stopObserving()
        analyticsManager.detach(this)
    }

    companion object
}
