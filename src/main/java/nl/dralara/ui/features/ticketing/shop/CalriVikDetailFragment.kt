/*
 * Shows one ticket shop product and lets the user start adding tickets for it. onCreate hands the
 * productId from the navigation arguments to the view model, and the Compose screen observes its
 * state, starting as Loading. When the user picks a count, the fragment builds that many editable
 * tickets, records the add-tickets analytics event and navigates with CalriVikDetailDirections.
 */
package nl.dralara.ui.features.ticketing.shop

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import components.errorWithTopAppBar
import components.NTContentState
import extensions.navigate
import extensions.openUrl
import ui.components.nativecomposable.NTScaffoldNoTopAppBar
import nl.dralara.R
import nl.dralara.domain.Result
import nl.dralara.ui.features.ticketing.shop.tickets.edit.EditableTickets
import calrivik.CalriVikDetailFragmentArgs
import calrivik.CalriVikDetailScreen
import app.calrivik.CalriVikViewModel
import app.android.util.dismissKeyboard

class CalriVikDetailFragment : HiltCalriVikDetailFragment() {
    override val screenNameRes get() = R.string.ticket_shop_details_screen_name
    private val viewModel by viewModels<CalriVikViewModel>()
    private val navArgs by navArgs<CalriVikDetailFragmentArgs>()

    @Composable
    override fun ComposableScreen() {
        // Back only hides the keyboard here; nothing in this fragment pops the back stack.
        val onBack: () -> Unit = { dismissKeyboard() }
        val result by viewModel.getViewState().observeAsState(Result.Loading)

        NTScaffoldNoTopAppBar {
            NTContentState(
                result,
                onRetry = viewModel::retry,
                onAction = viewModel::retry,
                errorContent = { errorWithTopAppBar(it, onBack) }
            ){ viewState ->
                CalriVikDetailScreen(viewState,
                    openUrl = this@CalriVikDetailFragment::openUrl,
                    navigateTooTicketing = { count ->
                        // one new editable ticket for each requested ticket
                        navigateToAddTickets(
                            tickets = EditableTickets(
                                List(count) { viewState.editableTicket }.toList()
                            )
                        )
                    },
                    onBack = onBack
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every onCreate, including recreation after a configuration change, while the
        // view model from viewModels is kept, so selectProduct can run more than once for the same
        // product.
        viewModel.selectProduct(navArgs.productId)
    }

    private fun navigateToAddTickets(tickets: EditableTickets) {
        analyticsService.trackAddTickets()
        navigate(CalriVikDetailDirections.createAddTicketsAction(editableTickets = tickets))
    }
}
