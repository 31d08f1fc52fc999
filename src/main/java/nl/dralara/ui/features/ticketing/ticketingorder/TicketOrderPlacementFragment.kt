/*
 * Screen where the user places a ticket order. Once the view is ready, it passes the order from
 * the navigation arguments to the view model and observes the result. The result's
 * TicketPaymentResult is given two callbacks and decides between opening a payment URL in a custom
 * tab and going straight to the order status screen with skipPayment set. Opening the payment tab
 * sets a flag through its callback, and each later onResume checks that flag to navigate to the
 * order overview. The Compose screen draws content only once the view model's order is non-null,
 * sending order placement back to the view model.
 */
package nl.dralara.ui.features.ticketing.ticketingorder

import android.app.ActivityManager
import android.view.View
import androidx.annotation.StringRes
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import ui.components.nativecomposable.NTScaffold
import ui.components.nativecomposable.backgroundTopAppBarColors
import extensions.navigate
import nl.dralara.R
import ticketing.order.TicketOrderPlacementFragmentArgs
import nl.dralara.domain.ActionResult
import ticketing.order.TicketOrderPlacementContent
import ticketing.order.TicketOrderViewModel
import ticketing.order.TicketPaymentResult
import app.android.util.closeOnStop

class TicketOrderPlacementFragment() : TicketOrderPlacementFragmentBase() {

    private val viewModel: TicketOrderViewModel by viewModels<TicketOrderViewModel>()

    /**
     * Set only by the payment tab callback and read in onResume.
     */
    private var navigateToStatusOnResume = false

    override val screenNameRes: Int = R.string.ticketing_order_placement_screen_name

    /**
     * Navigation arguments, read lazily, so only usable once the fragment has its arguments.
     */
    private val orderFlowViewModel: TicketOrderPlacementFragmentArgs by navArgs()

    override fun onViewReady(view: View, initialState: Boolean) {
        closeOnStop()
        // The order is initialised before the result observer is attached, so any result refers to
        // this order.
        viewModel.initTicketOrder(orderFlowViewModel.ticketOrder)

        viewModel.result.observeActionResult {
            ((it as ActionResult.Success<*>).value as TicketPaymentResult).handlePayment(::startTicketPayment, ::startTicketOrderStatus)
        }
    }

    /**
     * What the app shows of itself while the payment page is open: the label of its task.
     */
    private val stateCollector = object {
        fun reset(@StringRes label: Int) {
            // requireActivity throws if the fragment is detached, so this runs only while
            // attached.
            requireActivity().setTaskDescription(ActivityManager.TaskDescription(getString(label)))
        }
    }

    private fun startTicketPayment(url: String?) {
        // The task label is changed before the tab opens, so the app shows the return label while
        // payment is in progress.
        stateCollector.reset(R.string.ticketing_payment_flow_return_label)
        openUrlWithCustomTabs(url, R.string.ticketing_payment_custom_tab_title) {
            navigateToStatusOnResume = true
        }
    }

    private fun startTicketOrderStatus(orderId: String) {
        // skipPayment is true because this path never opens the payment tab.
        navigate(ActionTicketOrderPlacementFragmentDirections.toOrderStatus(orderId, true))
    }

    override fun onResume() {
        super.onResume()
        // Back from the payment page: continue to the order overview
        if (navigateToStatusOnResume) {
            navigate(ActionTicketOrderPlacementFragmentDirections.toOrderOverview())
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun ComposableScreen() {
        val title = stringResource(R.string.ticketing_order_placement_title)
        NTScaffold(
            title = title,
            colors = TopAppBarDefaults.backgroundTopAppBarColors(),
            navigationIcon = { topAppBarBackButton() },
        ) {
            // Starts as null, so nothing is drawn inside the scaffold until the first order
            // arrives.
            val viewState by viewModel.order.observeAsState(null)
            viewState?.let { state ->
                TicketOrderPlacementContent(
                    state,
                    { openUrlWithCustomTabs(it.url) },
                    { viewModel.placeOrder(it) }
                )
            }
        }
    }
}
