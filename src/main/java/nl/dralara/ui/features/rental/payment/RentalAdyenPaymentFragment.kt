package nl.dralara.ui.features.rental.payment

import adyen.PaymentStep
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
import dropin.DropInLauncher
import dropin.DropInResult

class RentalAdyenPaymentFragment :
    HiltRentalAdyenPaymentFragment<AppBarContentBinding>() {

    private val viewModel: ReservationPaymentViewModel by viewModels()
    private val navArgsDelegate by navArgs<RentalAdyenPaymentFragmentArgs>()
    private val themeResId = R.string.screen_name_rental_payment
    /**
     * Created with the fragment, not in onViewReady, so one launcher serves every view; each
     * result goes to the view model.
     */
    private val paymentLauncher =
        DropInLauncher.register(this) { res -> viewModel.onDropInResult(res) }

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

        val binding = getBinding()

        binding.toolbar.setNavigationOnClickListener {
            dismissKeyboard()
        }

        binding.refresh.setOnRefreshListener {
            onRetryPayment()
        }

        binding.contentState.setOnRetryListener {
            onRetryPayment()
        }
        viewModel.paymentMethods().observe(viewLifecycleOwner) { result ->
            if (result != null) binding.contentState.showResult(result) {
                payment ->
                showPaymentMethods(payment)
            }
        }

        observeResult(viewModel.apiError()) { onApiError(it) }

        observeResult(viewModel.paymentError()) { onApiError(it, PaymentStep.Payment) }

        observeResult(viewModel.paymentDetailsError()) { onApiError(it, PaymentStep.PaymentDetails) }

        observeResult(viewModel.requestError()) { onApiError(it) }

        // Only Finished reports the payment as authorised; Cancelled leaves the false result set
        // above.
        viewModel.dropInResult().observe(viewLifecycleOwner) { result ->
            if (result != null) {
                when(result) {
                    is DropInResult.Cancelled -> {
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

        // Only on first creation, so a recreated view does not initialise the payment again.
        if (initialState) {
            viewModel.initialize(navArgsDelegate.rentalOrderInfo)
        }
    }

    private fun onRetryPayment() {
        viewModel.retryPayment()
    }

    private fun showPaymentMethods(paymentMethods: PaymentMethodsApiResponse) {

        // Pull-to-refresh is turned off once methods arrive, so a swipe cannot call retryPayment
        // while the drop-in is shown.
        getBinding().refresh.isEnabled = false

        // With no context the drop-in is not started.
        context?.let {
            viewModel.startDropIn(
                context = it,
                paymentLauncher = paymentLauncher,
                paymentMethods = paymentMethods,
            )
        }
    }

    private fun onApiError(errorResult: Result.Error, step: PaymentStep? = null) {
        viewModel.handleApiError(errorResult, step)
    }

    private fun showDropInError(dropInError: DropInResult.Error) {
        // A null reason throws here, so every drop-in error must carry one.
        val errorMessage = dropInError.reason!!

        val errorResult = Result.Error(UserFriendlyException(errorMessage, retriable = true))

        getBinding().contentState.showResult(errorResult) { }
    }

    private fun notifyPaymentAuthorised() {
        // The cast throws if paymentData holds another PaymentData type; a null value still
        // reports authorised, with a null order ID.
        val rentalPaymentData = viewModel.paymentData().value as ReservationsPaymentData?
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
        // Runs in onDestroy, not on view teardown, so cleanup happens once per fragment rather
        // than per view.
        viewModel.cleanUp()

        super.onDestroy()
    }
}
