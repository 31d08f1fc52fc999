/*
 * Creates a PaymentComponent view model for a supported payment method and connects its results to
 * the caller's callback. createForViewModel first rejects unsupported types. It then gives
 * ViewModelProvider a factory that builds the configuration, store and component state from the
 * SavedStateHandle that the factory supplies. Results observed on the lifecycle owner pass through
 * the component's event handler.
 */
package payment.component

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import com.adyen.checkout.components.core.CheckoutConfiguration
import com.adyen.checkout.components.core.OrderRequest
import com.adyen.checkout.components.core.PaymentMethod
import com.adyen.checkout.core.exception.ComponentException

/**
 * Both arguments may be null. With a null store, each factory run builds its own store through
 * StoreFactory. A store that is passed in is reused for every component this provider creates.
 */
class PaymentComponentProvider(
    private val sessionRepository: SessionRepository? = null,
    private val store: CheckoutStore? = null,
    private val localeProvider: LocaleProvider = LocaleProvider()
) : PaymentComponentFactory {

    @Suppress("LongParameterList")
    override fun createForViewModel(
        savedStateRegistryOwner: SavedStateRegistryOwner,
        viewModelStoreOwner: ViewModelStoreOwner,
        lifecycleOwner: LifecycleOwner,
        paymentMethod: PaymentMethod,
        checkoutConfiguration: CheckoutConfiguration,
        application: Application,
        componentCallback: ComponentCallback<PaymentComponentState>,
        overrideComponentKey: OrderRequest?,
        defaultArgs: String?,
    ): PaymentComponent {
        // Throws ComponentException before any view model work when the method's type is not in
        // SUPPORTED_TYPES.
        assertSupported(paymentMethod)
        // The factory gets null for defaultArgs; the caller's defaultArgs is only passed to
        // getViewModel below.
        val viewModelFactory = ViewModelHelper.viewModelFactory(
            savedStateRegistryOwner = savedStateRegistryOwner,
            defaultArgs = null
        ) { savedStateHandle ->
            val componentConfiguration = ComponentBuilder(ComponentOptions()).build(
                configuration = checkoutConfiguration,
                shopperLocale = localeProvider.getLocale(application),
                sessionRepository = sessionRepository,
                dropInConfigParams = null,
                options = CheckoutOptions.of(checkoutConfiguration)
            )
            // StoreOptions receives the payment method type, with a null type replaced by an empty
            // string.
            val sdkStore = store ?: StoreFactory().create(
                configuration = componentConfiguration,
                application = application,
                storeOptions = StoreOptions(paymentMethod.type.orEmpty()),
                null
            )

            val componentState = ComponentState(
                DefaultOptions(),
                componentConfiguration,
                paymentMethod,
                overrideComponentKey,
                sdkStore,
                SavedStateWrapper(savedStateHandle)
            )

            // This local store shadows the constructor property. The component and its event
            // handler share this wrapped store, while componentState holds the underlying
            // sdkStore.
            val store = StoreBuilder(sdkStore, sessionRepository).build(
                checkoutConfiguration = checkoutConfiguration,
                savedStateHandle = savedStateHandle,
                application = application,
            )

            PaymentComponent(
                componentState = componentState,
                checkoutStore = store,
                eventHandler = PaymentEventHandler(
                    checkoutStore = store,
                    componentState = componentState
                ),
                errorMapper = ErrorMapper()
            )
        }

        val viewModelProvider = ViewModelProvider(viewModelStoreOwner, viewModelFactory)
        val paymentComponent = ViewModelHelper.getViewModel(
            viewModelProvider = viewModelProvider,
            defaultArgs = defaultArgs,
            modelClass = PaymentComponent::class.java
        )

        // Each observed result goes to the caller's callback through the component's event
        // handler, for as long as lifecycleOwner allows observation.
        paymentComponent.observe(lifecycleOwner) {
            paymentComponent.eventHandler.handleResult(it, componentCallback)
        }

        return paymentComponent
    }

    private fun assertSupported(paymentMethod: PaymentMethod) {
        if (!isSupported(paymentMethod)) {
            throw ComponentException("Unsupported payment method ${paymentMethod.type}")
        }
    }

    /**
     * Only the type string is checked, and a null type is looked up like any other value.
     */
    override fun isSupported(paymentMethod: PaymentMethod): Boolean {
        return PaymentComponent.SUPPORTED_TYPES.contains(paymentMethod.type)
    }
}
