/*
 * Runs the billing step of the ticket shop checkout as a Compose screen hosted in a fragment. On
 * the first view it passes the navigation argument's payment data to the view model. On every view
 * it wires the view model's payment, details and retry result streams to error handling. The
 * screen renders the view model's view state as drop-in payment content plus a progress view. That
 * progress view's callbacks navigate to the ticket overview, go back to the cart, or reset the
 * payment for a retry. The pending session is cleared when the fragment is destroyed.
 */
package nl.dralara.ui.features.ticketing.shop.billing

import android.view.View
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import ui.components.nativecomposable.NTScaffoldTopAppBarGrayTint
import ui.components.nativecomposable.NTDropInContentState
import ui.helpers.emptyComposable
import navigation.navigate
import nl.dralara.R
import nl.dralara.domain.Result
import nl.dralara.ui.features.rental.payment.PaymentStep
import app.ui.ticketing.OperationStatus
import app.ui.ticketing.ShoppingCartBillingFragmentArgs
import app.ui.ticketing.ShoppingCartBillingViewModel
import app.ui.ticketing.ShoppingCartBillingViewState
import app.ui.ticketing.progressView
import app.android.util.dismissKeyboard

class ShoppingCartBillingFragment : ShoppingCartBillingFragmentBase() {

    /**
     * No automatic screen name; the screen view is logged by hand in ComposableScreen with the
     * ticketing title.
     */
    override val screenNameRes = null

    private val viewModel: ShoppingCartBillingViewModel by viewModels()
    private val navArgs: ShoppingCartBillingFragmentArgs by navArgs()


    // PRIVATE

    private fun onApiError(
        errorResult: Result.Error,
        step: PaymentStep? = null
    ) {
        // The step is null for pending-retry errors, so those aren't tied to payment or details.
        viewModel.handleError(errorResult, step)
    }

    private fun popupToShoppingCart() {
        // primaryIcon leads back to the shopping cart, used when the progress flow is cancelled.
        navigate(ShoppingCartBillingIcons.primaryIcon())
    }

    private fun navigateToTicketOverview() {
        navigate(ShoppingCartBillingIcons.secondaryIcon())
    }

    private fun onRetryPayment() {
        // Retry doesn't navigate; it only asks the view model to reset its payment state.
        viewModel.resetPaymentState()
    }


    // VIEW CONTROLLER

    override fun onViewReady(view: View, initialState: Boolean) {
        super.onViewReady(view, initialState)

        // Observers attach on every call, but initialize runs only on the initial state, so a
        // recreated view observes again without restarting the payment.
        viewModel.apply {
            viewModel.paymentResults.observeResult { onApiError(it, PaymentStep.Payment) }
            viewModel.detailsResults.observeResult { onApiError(it, PaymentStep.PaymentDetails) }
            // The function reference uses the default null step.
            viewModel.retryPendingPaymentState.observeResult(::onApiError)
        }

        if (initialState) {
            viewModel.initialize(navArgs.shoppingCartPaymentData)
        }
    }

    // COMPOSE

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun ComposableScreen() {
        // Keyed on Unit, so the log fires once each time this composable enters composition.
        LaunchedEffect(Unit) {
            analyticsService.logScreenView(R.string.ticketing_title)
        }
        // Starts from an empty view state until the LiveData emits.
        val state by viewModel.viewState.observeAsState(ShoppingCartBillingViewState())

        // A missing title resource gives an empty title, and the back button shows only when a
        // retry is offered.
        NTScaffoldTopAppBarGrayTint(
            title = state.titleResId?.let { stringResource(it) } ?: "",
            navigationIcon = {
                if (state.shouldShowRetry) topAppBarBackButton() else emptyComposable()
            }
        ) {
            // The view model receives the drop-in callbacks; cancelling the drop-in only dismisses
            // the keyboard.
            NTDropInContentState(
                dropInCallback = viewModel,
                params = state.dropInParams,
                onCancelledDropIn = { dismissKeyboard() }
            )
            val progressViewState = state.progressViewState
            // No status or InProgress draws nothing here; both Failed and Success show the same
            // progress view with its finish, cancel and retry actions.
            when (progressViewState?.status) {
                null, OperationStatus.InProgress -> emptyComposable()
                OperationStatus.Failed,
                OperationStatus.Success -> {
                    progressView(
                        progressViewState,
                        onFinishProgressFlow = ::navigateToTicketOverview,
                        onCancelProgressFlow = ::popupToShoppingCart,
                        onRetryClicked = ::onRetryPayment
                    )
                }
            }
        }
    }

    override fun onDestroy() {
        // Pending session cleared before the base teardown.
        viewModel.clearPendingSession()
        super.onDestroy()
    }
}
