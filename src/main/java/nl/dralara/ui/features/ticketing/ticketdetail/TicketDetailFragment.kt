/*
 * Shows one group of tickets as a pager and tints the top bar with the status colours of the
 * ticket on the current page. A dropdown menu offers navigation and opening a link, and an overlay
 * asks the user to confirm before a selected ticket is activated. The view model's LiveData
 * supplies the state; the fragment refreshes that group on every resume. Window settings are
 * switched on in onStart and switched back in onStop.
 */
package nl.dralara.ui.features.ticketing.ticketdetail

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Receipt
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import javax.inject.Inject
import nl.dralara.R
import nl.dralara.ui.features.ticketing.domain.TicketValidityDetails
import ui.components.nativecomposable.NTIconButton
import ui.components.nativecomposable.NTDropdownMenu
import ui.components.nativecomposable.NTScaffold
import ui.components.nativecomposable.generateTopAppBarColors
import display.setKeepScreenOn
import display.setNfcReaderMode
import display.setScreenBrightness
import extensions.navigateTo
import app.android.util.openUrl
import app.preferences.DeveloperPrefs
import app.text.ScheduleFormatter
import app.theme.AppTheme
import tickets.ActivatableTicket
import tickets.ActivateTicketConfirmationScreen
import app.tickets.TicketDetailFragmentArgs
import tickets.TicketDetailScreen
import app.tickets.TicketDetailViewState
import app.tickets.TicketsViewModel
import tickets.onStatusColor
import tickets.statusColor

class TicketDetailFragment : TicketDetailFragmentBase() {
    @Inject
    lateinit var developerPrefs: DeveloperPrefs

    @Inject
    lateinit var formatter: ScheduleFormatter

    override val screenNameRes: Int? = null

    val viewModel: TicketsViewModel by viewModels()
    /**
     * Holds the navigation arguments, not a view model; its ticketGroupId is the group that every
     * refresh reloads.
     */
    private val groupViewModel: TicketDetailFragmentArgs by navArgs()

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun ComposableScreen() {
        // Observed only so the LiveData stays active while this screen is shown
        viewModel.ticketGroupStream.observeAsState()
        val groupState by viewModel.getTicketListState().observeAsState(TicketDetailViewState())
        // An empty list becomes null, so the code below takes its fallbacks: one pager page, a
        // null current ticket and an empty title.
        val items = groupState.tickets.ifEmpty { null }
        var selectedValidity by remember { mutableStateOf<ActivatableTicket?>(null) }
        // The page count is never below 1, so the pager still has a page when there are no
        // tickets.
        val pagerState = rememberPagerState { items?.size ?: 1 }
        // The modulo keeps the index inside the list if it shrinks. For example, a list that drops
        // from 3 to 2 items while page 2 is shown gives 2 % 2 = 0, the first ticket. With no
        // tickets it gives 0 % 1 = 0, and page stays null.
        val selectedIndex = pagerState.currentPage % (items?.size ?: 1)
        val page = items?.get(selectedIndex)
        val screenTitle = page?.screenTitle.orEmpty()
        val status = page?.status
        // With no current ticket there is no status, so the bar falls back to the theme's primary
        // colours.
        val primary = status?.let { statusColor(it) } ?: AppTheme.colors.primary
        val onPrimary = status?.let { onStatusColor(it) } ?: AppTheme.colors.onPrimary

        NTScaffold(
            title = screenTitle,
            colors = TopAppBarDefaults.generateTopAppBarColors(primary, onPrimary),
            navigationIcon = { topAppBarBackButton() },
            actions = {
                TicketDetailActions(
                    ticketTitle = page?.ticketTitle,
                )
            },
        ) {
            // Two arguments refresh the group: the method reference and the last lambda both
            // reload the same ticketGroupId.
            TicketDetailScreen(
                groupState,
                page,
                pagerState,
                ::navigateToValidity,
                { selectedValidity = it },
                ::refreshTicketGroup,
                { viewModel.activateTicket(it) },
                { formatter.formatDateTime(it) },
                { viewModel.refreshTicketGroup(groupViewModel.ticketGroupId) },
            )
        }

        // The overlay is shown while a ticket is selected; the selection is set by the screen
        // callback above.
        AnimatedVisibility(visible = selectedValidity != null) {
            // During the exit animation the selection is already null, so the content returns
            // early and draws nothing.
            val value = selectedValidity ?: return@AnimatedVisibility

            ActivateTicketConfirmationScreen(
                ticket = value,
                onConfirm = {
                    viewModel.activateTicket(it)
                },
                onDismiss = { selectedValidity = null },
                onNavigate = ::navigateToValidity,
            )
        }
    }

    @Composable
    private fun TicketDetailActions(
        ticketTitle: String?,
    ) {
        // Saveable state keeps the menu's open state across configuration changes.
        var expanded by rememberSaveable { mutableStateOf(false) }

        NTIconButton(onClick = { expanded = !expanded }) {
            Icon(Icons.Outlined.Receipt, contentDescription = null)
        }

        NTDropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
        ) {
            // Navigates with actionToTickets, then closes the menu.
            DropdownMenuItem(
                text = { Text(stringResource(R.string.filterClear)) },
                onClick = {
                    navigateToTickets()
                    expanded = false
                },
            )
            // This item is added only when ticketTitle is non-null, and that string is opened as a
            // URL.
            ticketTitle?.let {
                DropdownMenuItem(
                    text = { Text(stringResource(R.string.reportDeparture)) },
                    onClick = {
                        requireActivity().openUrl(it)
                        expanded = false
                    },
                )
            }
        }
    }

    private fun navigateToTickets() =
        navigateTo(TicketDetailFragmentDirections.actionToTickets())

    private fun navigateToValidity(validityDetails: TicketValidityDetails) =
        navigateTo(TicketDetailFragmentDirections.toTicketValidity(validityDetails))

    private fun refreshTicketGroup() {
        viewModel.refreshTicketGroup(groupViewModel.ticketGroupId)
    }

    /**
     * The activity null check makes this a no-op when the fragment has no activity.
     */
    private fun updateSystemBars(enteredThisScreen: Boolean) {
        // The NFC reader mode flag is the opposite of enteredThisScreen.
        activity?.let { activity ->
            activity.setNfcReaderMode(!enteredThisScreen)

            // Keep-screen-on is changed only when the developer preference is enabled.
            if (developerPrefs.enabled) {
                activity.setKeepScreenOn(enteredThisScreen)
            }

            if (enteredThisScreen) {
                // Brightness is set to 1f on entering and to -1f on leaving.
                activity.setScreenBrightness(1f)
            } else {
                activity.setScreenBrightness(-1f)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so the tickets are reloaded each time the user comes back to
        // this screen.
        refreshTicketGroup()
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop, so these window settings apply only while the fragment is started.
        updateSystemBars(true)
    }

    override fun onStop() {
        super.onStop()
        updateSystemBars(false)
    }
}
