/*
 * Runs the payment screen for one rental order: it loads payment methods through the view model,
 * then launches the Adyen payment with them. onViewReady wires the listeners and observers first
 * and only then, on first load, initializes the view model with the order id from the navigation
 * args. A successful paymentMethods result starts the payment, and a separate errors stream feeds
 * failures into the same content view. Leaving via back sends the order id and authorisation flag
 * to the caller through ResultNavigator.
 */
package nl.dralara.account.ui.account.payment

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.adyen.checkout.components.model.PaymentMethodsApiResponse
import em.PaymentFlow
import em.PaymentResultKey
import f3.PaymentResult
import f3.PaymentResultParser
import javax.inject.Inject
import logging.LogLevel
import logging.Logger
import mi.AdyenPaymentBinding
import ni.AccountInfoViewState
import nl.dralara.R
import nl.dralara.commons.ui.components.ContentView
import nl.dralara.commons.utils.Result
import nl.dralara.commons.utils.extensions.navigateBack
import nl.dralara.ui.util.DralaRaFragment
import om.ResultNavigator
import si.AdyenPaymentFragmentArgs
import si.AdyenPaymentViewModel
import si.AdyenPaymentViewModelFactory
import xi.FragmentAwareViewModelFactory

class AdyenPaymentFragment : DralaRaFragment<AdyenPaymentBinding>() {

    override val screenNameResId: Int? = R.string.analytics_screen_rental_payment
    /**
     * Built lazily on first access, so the injected factory must already be set when onViewReady
     * first reads the view model.
     */
    private val viewModel: AdyenPaymentViewModel by viewModels {
        FragmentAwareViewModelFactory(adyenPaymentViewModelFactory, this)
    }
    @Inject lateinit var adyenPaymentViewModelFactory: AdyenPaymentViewModelFactory
    private val args by navArgs<AdyenPaymentFragmentArgs>()

    override fun createViewState(): AccountInfoViewState = AccountInfoViewState()

    override fun createBinding(inflater: LayoutInflater): AdyenPaymentBinding {
        return AdyenPaymentBinding.inflate(inflater)
    }

    private fun setupErrorHandling() {
        binding.contentView.run {
            setOnRetryListener { viewModel.reload() }
            // Retryable errors are rebuilt with a retry action that calls reload; all other errors
            // pass through unchanged.
            setErrorInterceptor {
                when (it.error.isRetryable) {
                    true -> ContentView.ContentError(onRetryListener = { viewModel.reload() }, error = it.error)
                    else -> it
                }
            }
        }
    }

    private fun showPaymentMethods(paymentMethodResponse: PaymentMethodsApiResponse) {
        // Turns off pull-to-refresh before launching, so the refresh listener set in onViewReady
        // can no longer trigger reload.
        binding.refreshLayout.isEnabled = false
        viewModel.launchPayment(this, paymentMethodResponse)
    }

    override fun onViewReady(view: View, isFirstLoad: Boolean) {
        binding.toolbar.setNavigationOnClickListener { navigateBack() }
        binding.refreshLayout.setOnRefreshListener { viewModel.reload() }
        setupErrorHandling()

        viewModel.paymentMethods.observe(viewLifecycleOwner) { result ->
            result?.let { binding.contentView.handleResult(result, onSuccess = ::showPaymentMethods) }
        }
        observeState(viewModel.loadingState)
        observeState(viewModel.refreshState)
        // Only Result.Error values are shown; null or any other result is ignored, and the empty
        // onSuccess is never meant to run.
        viewModel.errors.observe(viewLifecycleOwner) { result ->
            result?.let { (it as? Result.Error)?.let { error ->
                binding.contentView.handleResult(error, onSuccess = {})
            } }
        }
        observeAndNavigateBack(viewModel.isAuthorised) { navigateBack() }

        // Guarded so a recreated view keeps the existing state instead of initializing again with
        // the same rentalOrderId.
        if (isFirstLoad) {
            viewModel.initialize(args.rentalOrderId)
        }
    }

    override fun onBackPressed(): Boolean {
        // The values are read before reset runs, and a null isAuthorised is sent as false.
        val args = bundleOf(
            PaymentResultKey.RentalPaymentOrderId.name to viewModel.orderId.value,
            PaymentResultKey.IsRentalPaymentAuthorised.name to (viewModel.isAuthorised.value ?: false)
        )
        viewModel.reset()
        ResultNavigator.sendResult(this, PaymentFlow.RentalPayment, args)
        return super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A null parse result is ignored, and a cancelled payment leaves the screen; any other
        // result is only logged at debug level, and only when a log writer is set.
        when (PaymentResultParser.parse(requestCode, resultCode, data)) {
            null -> Unit
            is PaymentResult.Cancelled -> navigateBack()
            else -> Logger.writer?.let { target ->
                Logger.log(target, null, "Payment finished", null, LogLevel.Debug)
            }
        }
    }
}
