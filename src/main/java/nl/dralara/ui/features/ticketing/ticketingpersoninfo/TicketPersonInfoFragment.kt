/*
 * Shows a person-info step for a ticket order, passing the order from the navigation arguments to
 * the view model and handing it on to the next step. Once the view is ready, `onViewReady` passes
 * the order from `navArgs` to the view model. After that, `ComposableScreen` observes the view
 * model's state and draws `personInfoList` inside the scaffold. Two callbacks go to that list: one
 * navigates onward with an order, and one drops focus and hides the keyboard.
 */
package nl.dralara.ui.features.ticketing.ticketingpersoninfo

import android.view.View
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import navigation.navigate
import ui.components.nativecomposable.backgroundTopAppBarColors
import ui.components.nativecomposable.NTScaffold
import nl.dralara.R
import nl.dralara.ui.features.ticketing.domain.TicketOrder
import ticketing.order.TicketOrderPlacementFragmentArgs
import personinfo.TicketPersonInfoViewModel
import app.ticketing.personinfo.personInfoList

class TicketPersonInfoFragment :
    TicketPersonInfoFragmentBase() {
    private val viewModel: TicketPersonInfoViewModel by viewModels()

    private val titleRes = R.string.screen_name_ticket_person_info

    private val navArgs by navArgs<TicketOrderPlacementFragmentArgs>()

    /**
     * Supplies the screen-name resource to the base class; the scaffold title below uses a
     * different string resource.
     */
    override val screenNameRes: Int get() = titleRes

    override fun onViewReady(
        view: View,
        initialState: Boolean,
    ) {
        super.onViewReady(view, initialState)
        // Runs on every view-ready call whatever `initialState` is, so `initialize` gets the order
        // again whenever the view is recreated.
        viewModel.initialize(navArgs.ticketOrder)
    }

    /**
     * Passed to `personInfoList` as a function reference; the order travels to the next screen as
     * a bundle argument built by the generated direction.
     */
    private fun navigateOrderPayment(ticketOrder: TicketOrder) {
        navigate(
            TicketPersonInfoFragmentDirections.actionTicketPersonInfoFragmentToTicketOrderPlacementFragment(ticketOrder),
        )
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun ComposableScreen() {
        val focusManager = LocalFocusManager.current
        val keyboardController = LocalSoftwareKeyboardController.current
        // Used as the keyboard Done handler; when no software keyboard controller is available,
        // only focus is cleared.
        val clearFocusAndHideKeyboard: () -> Unit = {
            focusManager.clearFocus()
            keyboardController?.hide()
        }
        NTScaffold(
            title = stringResource(R.string.nt_ticket_order_placement_header),
            navigationIcon = { topAppBarBackButton() },
            colors = TopAppBarDefaults.backgroundTopAppBarColors(),
        ) {
            // `observeAsState` yields null until the LiveData has a value, so the scaffold body
            // stays empty until the view model posts a state.
            viewModel.state.observeAsState().value?.let { personState ->
                personInfoList(
                    viewState = personState,
                    navigateToOrderPayment = ::navigateOrderPayment,
                    onKeyboardDoneClicked = clearFocusAndHideKeyboard,
                )
            }
        }
    }
}
