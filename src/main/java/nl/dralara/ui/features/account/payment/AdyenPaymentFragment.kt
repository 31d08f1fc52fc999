/*
 * Runs the payment screen for one rental order and reports the outcome to the caller as a fragment
 * result under the RentalPayment key. When the view is ready, it sets a result saying the payment
 * is not authorised. It then has the view model load the payment methods and passes a successful
 * response back to the view model to start the payment. When isAuthorised is observed true, it
 * sends the order id and the flag, then closes. Errors and loading state are shown in the content
 * view, and a cancelled activity result closes the screen.
 */
package nl.dralara.ui.features.account.payment

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.adyen.checkout.components.model.PaymentMethodsApiResponse
import javax.inject.Inject
import nl.dralara.R
import nl.dralara.domain.FragmentResult
import nl.dralara.domain.Result
import nl.dralara.base.BindingFragment
import nl.dralara.ui.components.view.ContentStateBase
import ny.AdyenPaymentArgs
import ny.AdyenPaymentViewModel
import ny.AdyenPaymentViewModelFactory
import p00.FragmentNavigation
import databinding.AdyenPaymentBinding
import ux.AssistedViewModelFactory
import xa.ActivityResult
import xa.ActivityResultParser
import un.LogLevel
import un.Monitoring

class AdyenPaymentFragment : BindingFragment<AdyenPaymentBinding>() {

    @Inject
    lateinit var adyenPaymentViewModelFactory: AdyenPaymentViewModelFactory

    /**
     * The view model is built lazily through the injected factory, so adyenPaymentViewModelFactory
     * must be injected before viewModel is first read in onViewReady.
     */
    private val viewModel: AdyenPaymentViewModel by viewModels {
        AssistedViewModelFactory(adyenPaymentViewModelFactory, this)
    }

    private val args by navArgs<AdyenPaymentArgs>()
    override val screenNameRes = R.string.analytics_screen_rental_payment

    override fun createBinding(inflater: LayoutInflater): AdyenPaymentBinding =
        AdyenPaymentBinding.inflate(inflater)

    override fun onViewReady(view: View, isFirstCreation: Boolean) {
        // Report "not authorised" until the payment flow says otherwise
        FragmentNavigation.setFragmentResult(
            fragment = this,
            requestKey = FragmentResult.RequestKey.RentalPayment,
            bundle = bundleOf("IsRentalPaymentAuthorised" to false)
        )

        binding.toolbar.setNavigationOnClickListener { FragmentNavigation.closeFragment(this) }
        binding.refreshLayout.setOnRefreshListener { viewModel.refresh() }
        setupRetryListener()

        // Null emissions are skipped. A non-null result is rendered by the content state, and only
        // a successful response goes on to start the payment.
        viewModel.paymentMethods.observe(viewLifecycleOwner) { methods ->
            methods?.let {
                ContentStateBase.showResult(binding.adyenPaymentContent, it) { resp ->
                    resp.showPaymentMethods()
                }
            }
        }

        observeErrors(viewModel.errorState)
        observeErrors(viewModel.loadingState)

        // Only failures are shown from here. A successful payment is handled through isAuthorised
        // instead.
        viewModel.paymentResult.observe(viewLifecycleOwner) { result ->
            if (result is Result.Error) {
                ContentStateBase.showResult(binding.adyenPaymentContent, result) {}
            }
        }
        viewModel.isAuthorised.observeTrue {
            sendPaymentResult()
        }

        // Loading only on first creation keeps a recreated view from fetching again.
        // Pull-to-refresh and retry go through refresh.
        if (isFirstCreation) {
            viewModel.loadPaymentMethods(args.rentalOrderId)
        }
    }

    private fun sendPaymentResult() {
        val orderId = viewModel.rentalOrderId.value
        // A null authorisation value is sent as false.
        val isAuthorised = viewModel.isAuthorised.value ?: false
        FragmentNavigation.setFragmentResult(
            fragment = this,
            requestKey = FragmentResult.RequestKey.RentalPayment,
            bundle = bundleOf(
                "RentalPaymentOrderId" to orderId,
                "IsRentalPaymentAuthorised" to isAuthorised
            )
        )
        FragmentNavigation.closeFragment(this)
    }

    private fun setupRetryListener() {
        binding.adyenPaymentContent.setOnRetryListener {
            viewModel.refresh()
        }
    }

    private fun PaymentMethodsApiResponse.showPaymentMethods() {
        // Once the payment starts, pull-to-refresh can no longer call refresh.
        binding.refreshLayout.isEnabled = false
        viewModel.startPayment(this@AdyenPaymentFragment, this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A null parse result does nothing. A cancellation closes the screen without setting
        // another result, so the earlier not-authorised result stands.
        ActivityResultParser.parse(requestCode, resultCode, data)?.also {
            if (it is ActivityResult.Cancelled) {
                FragmentNavigation.closeFragment(this)
            } else {
                Monitoring.currentTransaction()?.let { transaction ->
                    Monitoring.log(transaction, null, "Payment finished", null, LogLevel.Info)
                }
            }
        }
    }

    override fun onDestroy() {
        // The view model is released before the base class teardown, on every destroy.
        viewModel.release()
        super.onDestroy()
    }
}
