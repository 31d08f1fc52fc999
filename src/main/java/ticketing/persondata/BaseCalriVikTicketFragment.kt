/*
 * Shows a ticket screen in Compose that either collects personal data for each ticket or, when
 * none is needed, orders the tickets directly. ComposableScreen renders nothing until the view
 * model's viewState emits. It then picks the form or the direct flow, and both send tickets
 * through orderTickets to viewModel.updateInputTickets. The observed resultState picks between
 * error, form and retry views, and a Success result runs the leave-the-screen steps. While loading
 * is true, a back press opens a dialog to send the order again or call closeActivity().
 */
package ticketing.persondata

import analytics.JourneyActionMessage
import androidx.activity.compose.BackHandler
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import app.android.util.closeActivity
import app.android.util.dismissKeyboard
import app.theme.AppTheme
import components.NTContentState
import components.errorWithTopAppBar
import nl.dralara.base.ComposeFragment
import nl.dralara.domain.Result
import nl.dralara.ui.features.ticketing.shop.tickets.CalriVikPersonalDataViewState
import nl.dralara.ui.features.ticketing.shop.tickets.TicketWithInputFields
import ui.components.nativecomposable.NTScaffoldTopAppBarGrayTint
import ui.components.nativecomposable.showAlertDialogWithButtons

/**
 * Subclasses must supply viewModel, isSingleTicketMode and resetState; the other open members have
 * no-op or null defaults.
 */
abstract class BaseCalriVikTicketFragment<T> : ComposeFragment() {

    /** The top bar's back button; null: the default (back). */
    open val onBack: (() -> Any)? = null

    /** Where the direct flow (no data to enter) goes once its tickets are in the cart; by default it stays. */
    open fun reloadData() = Unit

    /**
     * Read on each delete click: when true and the list holds exactly one ticket, the delete opens
     * a dialog instead of removing the ticket.
     */
    abstract fun isSingleTicketMode(): Boolean

    open fun clearState() = Unit

    abstract fun resetState()

    abstract val viewModel: BaseCalriVikTicketViewModel

    /** The confirm button's action; null: order the screen's tickets. */
    open val primaryAction: (() -> Unit)? = null

    /**
     * Called first by orderTicketsAction, before logPrimaryAction and the order itself.
     */
    open fun hideKeyboard() {
        dismissKeyboard()
    }

    /**
     * Runs on each confirm press and each positive click in the order dialog, after hideKeyboard
     * and before the order is sent.
     */
    open fun logPrimaryAction() = Unit

    /**
     * Shown only when needsPersonalData() is true; a Result.Error swaps the whole form for the
     * error view.
     */
    @Composable
    private fun CalriVikPersonalDataScreen(
        viewState: CalriVikPersonalDataViewState,
        result: Result<*>?,
        orderTicketsAction: () -> Unit,
    ) {
        // An error replaces the whole form; both Retry and Back only hide the keyboard
        // (closeActivity()) rather than retrying here.
        if (result is Result.Error) {
            NTContentState(
                result = result,
                onRetry = { closeActivity() },
                errorContent = { errorWithTopAppBar(it) { closeActivity() } },
            ) { }
        } else {
            // Captured at this composition, so the delete check counts the tickets of the state
            // being shown.
            val tickets = viewState.tickets

            val focusManager = LocalFocusManager.current
            val keyboardController = LocalSoftwareKeyboardController.current
            // rememberSaveable keeps the dialog open across configuration changes.
            var shouldShowSingleTicketDialog by rememberSaveable { mutableStateOf(false) }

            // Keyed on both values so the lambda is rebuilt only when one changes;
            // keyboardController can be null, so hide() is a safe call.
            val clearFocusAndHideKeyboard: () -> Unit = remember(focusManager, keyboardController) {
                {
                    focusManager.clearFocus()
                    keyboardController?.hide()
                }
            }

            // The confirm button is enabled only while viewState.allFieldsValid() holds, and its
            // onErrorEnd clears the view model's input tickets.
            CalriVikPersonalDataScreen(
                viewState = viewState,
                onTicketDeleteClicked = { ticket ->
                    if (isSingleTicketMode() && tickets.size == 1) {
                        clearFocusAndHideKeyboard()
                        shouldShowSingleTicketDialog = true
                    } else {
                        viewModel.removeTicket(ticket)
                    }
                },
                onAddTicketClicked = { viewModel.addTicket() },
                onKeyboardDoneCLicked = clearFocusAndHideKeyboard,
            ) { AddTicketsToCartButton(
                text = viewState.confirmButtonText,
                result = result,
                type = viewState.confirmButtonType,
                enabled = viewState.allFieldsValid(),
                onContinueButtonClicked = orderTicketsAction,
                onErrorEnd = { viewModel.clearInputTickets() }
            ) }


            // Dismissing resets the flag, so the dialog only returns after another blocked delete.
            if (shouldShowSingleTicketDialog) {
                showAlertDialogWithButtons(
                    title = stringResource(2132019199),
                    text = stringResource(2132019198),
                    onDismissRequest = { shouldShowSingleTicketDialog = false },
                    positiveText = stringResource(2132018176),
                    onPositiveClick = { closeActivity() },
                )
            }
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun ComposableScreen() {
        // The initial null means nothing is drawn until the flow's first value arrives.
        val viewState by viewModel.viewState.collectAsState(initial = null)

        viewState?.let { viewState ->
            var orderTicketsDialog by rememberSaveable { mutableStateOf(false) }

            // Defaults to false until the LiveData emits, so the back press is not intercepted at
            // first.
            val loading by viewModel.loading.observeAsState(false)

            // Evaluated on each recomposition and picks the form or the direct flow for the
            // scaffold body.
            val needsPersonalData = viewState.needsPersonalData()
            val orderTicketTypes = viewState.tickets

            // invoke() on a non-null primaryAction returns Unit, which is non-null, so
            // orderTickets runs only when primaryAction is null. The ticket list is the one
            // captured at this composition.
            val orderTicketsAction = {
                hideKeyboard()
                logPrimaryAction()
                primaryAction?.invoke() ?: orderTickets(orderTicketTypes)
            }

            // onBack returns Any, so dismissKeyboard() runs only when onBack is null.
            NTScaffoldTopAppBarGrayTint(
                title = viewState.topBarTitle,
                navigationIcon = {
                    topAppBarBackButton { onBack?.invoke() ?: dismissKeyboard() }
                },
            ) {
                // Null until resultState emits, which in both flows means no result view yet.
                val result by viewModel.resultState.observeAsState(null)

                if (needsPersonalData) {
                    CalriVikPersonalDataScreen(
                        viewState = viewState,
                        result = result,
                        orderTicketsAction = orderTicketsAction,
                    )
                } else {
                    DirectlyAddTicketsToShoppingCart(orderTicketTypes, result)
                }

                // Runs again each time the result changes. On success the keyboard is hidden
                // (closeActivity()) and the screen goes back (dismissKeyboard()) to where it came
                // from: the shop's product or the cart. The direct flow reloads data first, which
                // for the add screen takes it off the back stack, so it goes back to the shop.
                LaunchedEffect(result) {
                    // Loading and Error results do nothing here; the form and the direct flow show
                    // those states themselves.
                    if (result is Result.Success) {
                        if (needsPersonalData) {
                            closeActivity()
                            dismissKeyboard()
                        } else {
                            reloadData()
                            dismissKeyboard()
                        }
                    }
                }
            }

            // The positive button sends the order again, and the negative one only hides the keyboard.
            if (orderTicketsDialog) {
                // This dialog can only be opened by the back handler below, and its dismiss
                // request clears the flag.
                showAlertDialogWithButtons(
                    title = stringResource(2132019100),
                    text = stringResource(2132019099),
                    onDismissRequest = { orderTicketsDialog = false },
                    positiveText = stringResource(2132019098),
                    onPositiveClick = { orderTicketsAction() },
                    negativeText = stringResource(2132019097),
                    onNegativeClick = { closeActivity() },
                )
            }

            // While loading, a back press opens the dialog instead of leaving the screen
            BackHandler(enabled = loading && !orderTicketsDialog) {
                // The handler is disabled while the dialog shows, so a second back press goes to
                // the next handler rather than reopening it.
                orderTicketsDialog = true
            }
        }
    }

    @Composable
    private fun DirectlyAddTicketsToShoppingCart(
        inputTickets: List<TicketWithInputFields>,
        result: Result<*>?,
    ) {
        // The same lambda serves the first automatic order and the error view's retry.
        val addTicketsToCartAction = { orderTickets(inputTickets) }

        // Keyed on Unit, so recomposition does not order again; the order is sent again only if
        // this composable leaves and re-enters composition.
        LaunchedEffect(Unit) {
            addTicketsToCartAction()
        }

        // Nothing is shown until a result exists; the provider sets the text colour used inside
        // NTContentState.
        if (result != null) {
            CompositionLocalProvider(
                LocalContentColor provides AppTheme.colors.textPrimary,
            ) {
                NTContentState(
                    result = result,
                    onRetry = addTicketsToCartAction,
                ) { }
            }
        }
    }

    /**
     * Both the form's confirm path and the direct flow end here, passing the OrderTicket message
     * and a lambda that gives the tickets to viewModel.updateInputTickets.
     */
    private fun orderTickets(tickets: List<TicketWithInputFields>) {
        performActionRequired(JourneyActionMessage.OrderTicket) { viewModel.updateInputTickets(tickets) }
    }

}
