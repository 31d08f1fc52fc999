/*
 * A Compose screen where the user picks how many tickets to buy for a journey. When the view is
 * ready, the journey id from the navigation arguments goes to the view model. The composable
 * observes the view model's state and hands the loaded view state to render. Amount changes go
 * back to the view model. Continuing logs the chosen amount, then navigates onward with the
 * state's ticket order.
 */
package nl.dralara.ui.features.ticketing.ticketamount

import android.view.View
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import androidx.compose.runtime.livedata.observeAsState
import androidx.navigation.fragment.navArgs
import ui.components.nativecomposable.NTScaffold
import ui.components.nativecomposable.backgroundTopAppBarColors
import components.NTContentState
import navigation.navigate
import nl.dralara.domain.Result
import nl.dralara.ui.features.ticketing.domain.TicketOrder
import ticketamount.render
import ticketamount.TicketAmountFragmentArgs
import ticketamount.TicketAmountViewModel

class TicketAmountFragment(
) : TicketAmountFragmentBase() {
    override val screenNameRes = 2132017469

    private val viewModel: TicketAmountViewModel by viewModels()
    private val args: TicketAmountFragmentArgs by navArgs()

    /**
     * This runs on every view-ready call, whatever initialState is, so the view model gets the
     * journey id again each time the view is rebuilt.
     */
    override fun onViewReady(view: View, initialState: Boolean) {
        viewModel.setJourneyId(args.journeyId)
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun ComposableScreen() {
        val title = stringResource(2132019243)
        val containerColor = TopAppBarDefaults.backgroundTopAppBarColors()

        NTScaffold(
            title = title,
            navigationIcon = {
                topAppBarBackButton()
            },
            colors = containerColor
        ) {
            // Result.Loading is the starting value, so until the LiveData emits, NTContentState
            // receives a loading result.
            val state by viewModel.state.observeAsState(Result.Loading)
            NTContentState(state) { viewState ->
                render(
                    to = viewState.to,
                    from = viewState.from,
                    isCancelled = viewState.isCancelled,
                    journeyDateTime = viewState.journeyDateTime,
                    amount = viewState.amount,
                    onAmountChange = { viewModel.setAmount(it) },
                    onContinue = { navigateToFenveTo(viewState.ticketOrder) },
                )
            }
        }
    }

    private fun navigateToFenveTo(ticketOrder: TicketOrder) {
        // The analytics event records the order's amount before navigation starts.
        analyticsService.trackTicketAmount(ticketOrder.amount)
        navigate(TicketAmountFragmentDirections.toFenveTo(ticketOrder))
    }
}
