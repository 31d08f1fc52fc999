/*
 * Runs the rental payment screen around the Adyen drop-in. It first publishes a not-authorised
 * result, then hands the navigation argument's order info to the view model. When a pending-retry
 * result carries payment methods, it launches the drop-in. The drop-in callback goes back to the
 * view model, whose paymentStates stream decides the outcome: a finished payment publishes an
 * authorised result with the order id, an error shows a retriable message, and a cancel only
 * dismisses the keyboard. API errors from four view model streams go to handleError, and the
 * pending session is cleared on destroy.
 */
package nl.dralara.ui.features.rental.payment

import adyen.payment.RentalAdyenPaymentFragmentArgs
import adyen.payment.ReservationPaymentViewModel
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.core.os.bundleOf
import app.android.util.dismissKeyboard
import app.android.util.setFragmentResult
import app.binding.AppBarContentBinding
import android.view.LayoutInflater
import android.view.View
import com.adyen.checkout.components.core.PaymentMethodsApiResponse
import nl.dralara.R
import nl.dralara.domain.FragmentResult
import nl.dralara.domain.Result
import nl.dralara.commons.services.UserFriendlyException
import com.adyen.checkout.dropin.DropIn
import com.adyen.checkout.dropin.DropInCallback
import com.adyen.checkout.dropin.DropInResult

class RentalAdyenPaymentFragment :
    HiltRentalAdyenPaymentFragment<AppBarContentBinding>() {

    private val viewModel: ReservationPaymentViewModel by viewModels()
    private val navArgsDelegate by navArgs<RentalAdyenPaymentFragmentArgs>()
    private val themeResId = R.string.screen_name_rental_payment
    /**
     * Registered in a property initializer because the activity result API requires registration
     * before the fragment reaches STARTED.
     */
    private val paymentLauncher =
        DropIn.registerForDropInResult(this, DropInCallback { res -> viewModel.onDropInResult(res) })

    override val screenNameRes: Int? get() {
        return themeResId
    }

    override fun createBinding(inflater: LayoutInflater): AppBarContentBinding {
        return AppBarContentBinding.inflate(inflater)
    }

    override fun onViewReady(view: View, initialState: Boolean) {

        // Not authorised until the drop-in reports a finished payment
        setFragmentResult(
            FragmentResult.RequestKey.RentalPayment,
            bundleOf("IsRentalPaymentAuthorised" to false),
        )

        binding.toolbar.setNavigationOnClickListener {
            dismissKeyboard()
        }

        binding.refresh.setOnRefreshListener {
            onRetryPayment()
        }

        binding.contentState.setOnRetryListener {
            onRetryPayment()
        }
        // A null result is ignored; the success payload is cast, so any type other than
        // PaymentMethodsApiResponse throws ClassCastException.
        viewModel.pendingRetryResults.observe(viewLifecycleOwner) { result ->
            if (result != null) binding.contentState.withResult(result, {
                payment ->
                showPaymentMethods(payment as PaymentMethodsApiResponse)
            })
        }

        // State and retry errors pass a null step, while payment and details errors are tagged
        // with their PaymentStep.
        viewModel.state.observeResult { onApiError(it) }

        viewModel.paymentResults.observeResult { onApiError(it, PaymentStep.Payment) }

        viewModel.detailsResults.observeResult { onApiError(it, PaymentStep.PaymentDetails) }

        viewModel.retryPendingPaymentState.observeResult { onApiError(it) }

        viewModel.paymentStates.observe(viewLifecycleOwner) { result ->
            if (result != null) {
                when(result) {
                    is DropInResult.CancelledByUser -> {
                        dismissKeyboard()
                    }
                    is DropInResult.Finished -> {
                        notifyPaymentAuthorised()
                    }
                    is DropInResult.Error -> {
                        showDropInError(result)
                    }
                }
            }
        }

        // Order info is pushed only when initialState is true, so later calls with false leave the
        // view model's order as it is.
        if (initialState) {
            viewModel.updateOrderInfo(navArgsDelegate.rentalOrderInfo)
        }
    }

    private fun onRetryPayment() {
        viewModel.resetPaymentState()
    }

    private fun showPaymentMethods(paymentMethods: PaymentMethodsApiResponse) {

        // Pull-to-refresh is switched off while the drop-in is shown, and nothing in this class
        // turns it back on.
        binding.refresh.isEnabled = false

        // If the fragment is detached, context is null and the drop-in is not launched.
        context?.let {
            viewModel.launchDropIn(
                context = it,
                dropInLauncher = paymentLauncher,
                response = paymentMethods,
            )
        }
    }

    private fun onApiError(errorResult: Result.Error, step: PaymentStep? = null) {
        viewModel.handleError(errorResult, step)
    }

    private fun showDropInError(dropInError: DropInResult.Error) {
        // A null reason falls back to an empty message.
        val errorMessage = dropInError.reason.orEmpty()

        // The error is marked retriable, and the content state's retry listener leads to
        // resetPaymentState.
        val errorResult = Result.Error(UserFriendlyException(errorMessage, retriable = true))

        binding.contentState.withResult(errorResult, { })
    }

    private fun notifyPaymentAuthorised() {
        // A null paymentData gives a null order id in the bundle, and a value of any other type
        // throws ClassCastException.
        val rentalPaymentData = viewModel.paymentData.value as ReservationsPaymentData?
        setFragmentResult(
            FragmentResult.RequestKey.RentalPayment,
            bundleOf(
                "RentalPaymentOrderId" to rentalPaymentData?.orderId,
                "IsRentalPaymentAuthorised" to true,
            ),
        )
        dismissKeyboard()
    }

    override fun onDestroy() {
        // The pending session is cleared before super.onDestroy runs.
        viewModel.clearPendingSession()

        super.onDestroy()
    }
}
