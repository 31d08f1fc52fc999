/*
 * Renders the ticket overview screen as Compose UI inside a Hilt-injected fragment, with a two-tab
 * pager that splits tickets by status. The view model's result LiveData drives a content-state
 * wrapper. Once data is loaded, each tab shows the tickets for its status alongside one shared
 * search field. Tab selections go to the view model together with the current view state and are
 * then tracked as analytics events. Ticket, validity, support and CalriVik callbacks from the list
 * all route through the fragment's navigate helpers, and every resume triggers a refresh.
 */
package nl.dralara.ui.features.ticketing.ticketoverview

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.TextFieldValue
import androidx.fragment.app.viewModels
import ui.components.nativecomposable.IconType
import ui.components.nativecomposable.NTIconButton
import ui.components.nativecomposable.NTIconOfType
import ui.components.nativecomposable.NTScaffold
import ui.components.nativecomposable.NTSnackbarHost
import ui.components.nativecomposable.handleEvent
import ui.components.nativecomposable.backgroundTopAppBarColors
import dagger.hilt.android.AndroidEntryPoint
import navigation.navigate
import nl.dralara.R
import nl.dralara.domain.Result
import nl.dralara.ui.features.ticketing.domain.TicketValidityDetails
import app.ticketing.TicketOverviewTab
import app.ticketing.TicketOverviewViewModel
import app.ticketing.TicketOverviewViewState
import app.ticketing.TicketStatus
import app.ticketing.TicketOverviewList
import components.NTContentState
import widgets.NTTabsWithPager

@AndroidEntryPoint
class TicketOverviewFragment : TicketOverviewFragmentBase() {

    override val screenNameRes: Int? = null

    /**
     * Scoped to this fragment by viewModels(), so one instance outlives recompositions and
     * configuration changes; retry, pull-to-refresh, tab changes and onResume all call into it.
     */
    val vm: TicketOverviewViewModel by viewModels()

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun ComposableScreen() {
        val contentDescription = stringResource(R.string.shopping_ticketOverview_contentDescription)
        val onRefresh = { vm.refresh() }
        val snackbarHostState = remember { SnackbarHostState() }
        // rememberSaveable with TextFieldValue.Saver keeps the query text and its selection across
        // configuration changes; the same value is handed to both tabs, so a query typed in one
        // tab also appears in the other.
        var searchTextFieldValue by rememberSaveable(stateSaver = TextFieldValue.Saver) { mutableStateOf(TextFieldValue("")) }
        // Before the LiveData emits, the state starts as Result.Loading rather than having no
        // value at all.
        val viewState by vm.resultState.observeAsState(Result.Loading)
        val modifier = Modifier.semantics { this.contentDescription = contentDescription }
        val title = stringResource(id = R.string.shopping_ticketOverview_title)
        val topAppBarColors = TopAppBarDefaults.backgroundTopAppBarColors()
        NTScaffold(
            title = title,
            navigationIcon = { topAppBarBackButton() },
            modifier = modifier,
            actions = {
                NTIconButton(onClick = { navigateSupport() }) {
                    NTIconOfType(IconType.Support)
                }
            },
            colors = topAppBarColors,
            snackbarHost = { NTSnackbarHost(snackbarHostState) },

        ) {
            // Retry and refresh both call vm.refresh. Inside content, the lambda parameter
            // viewState shadows the outer Result and is the unwrapped TicketOverviewViewState
            // passed to the tabs.
            NTContentState(
                viewState,
                onRetry = onRefresh,
                onRefresh = onRefresh,
                content = { viewState ->
                    TicketOverviewTabsWithContent(
                        viewState,
                        searchTextFieldValue = searchTextFieldValue,
                        onSearchQueryChange = { value -> searchTextFieldValue = value },
                        onTabSelected = { tab -> vm.onTabChanged(tab, viewState) },
                    )
                }
            )
        }

        // Connects the view model's banner state to the snackbar host that the scaffold above
        // displays.
        snackbarHostState.handleEvent(vm.bannerState, true)
        // Enabled unconditionally, so system back always navigates home instead of popping this
        // fragment off the back stack.
        BackHandler(true) { navigateToHome() }
    }

    @Composable
    fun TicketOverviewTabsWithContent(
        viewState: TicketOverviewViewState,
        searchTextFieldValue: TextFieldValue,
        onSearchQueryChange: (TextFieldValue) -> Unit,
        onTabSelected: (TicketStatus) -> Unit,
    ) {
        // Labels are listed Valid then Expired, and each is formatted with its ticket count. This
        // order must match TicketStatus.entries, because pager indexes are mapped back to statuses
        // through getTabType.
        NTTabsWithPager(
            tabs = listOf(
                stringResource(TicketStatus.Valid.titleRes, viewState.numberOfValidTickets),
                stringResource(TicketStatus.Expired.titleRes, viewState.numberOfExpiredTickets)
            ),
            modifier = Modifier.fillMaxWidth(),
            content = { index ->
                val tabType = index.getTabType()
                TicketOverviewTabContent(
                    tabTickets = viewState.getTicketsByType(tabType),
                    ticketOverviewType = tabType,
                    searchTextFieldValue = searchTextFieldValue,
                    onSearchQueryChange = onSearchQueryChange
                )
            },
            onTabSelect = { index ->
                val type = index.getTabType()
                onTabSelected(type)
                trackTabSelected(type)
            }
        )
    }

    /**
     * Maps a pager index to a status by ordinal position, so index 0 gives the first entry. An
     * index outside entries throws IndexOutOfBoundsException.
     */
    private fun Int.getTabType(): TicketStatus = TicketStatus.entries[this]

    /**
     * The when has no else branch, so adding a TicketStatus entry will not compile until a tracked
     * id is added here.
     */
    private fun trackTabSelected(type: TicketStatus) {
        // string resource ids of the tracked tab events
        analyticsService.trackEvent(
            when (type) {
                TicketStatus.Valid -> 2132017485
                TicketStatus.Expired -> 2132017484
            }
        )
    }

    /**
     * Passes the fragment's navigation functions as references, so the list itself never navigates
     * directly.
     */
    @Composable
    fun TicketOverviewTabContent(
        tabTickets: TicketOverviewTab,
        ticketOverviewType: TicketStatus,
        searchTextFieldValue: TextFieldValue,
        onSearchQueryChange: (TextFieldValue) -> Unit,
    ) = TicketOverviewList(
        tabTickets = tabTickets,
        ticketOverviewType = ticketOverviewType,
        openTicketDetail = ::navigateToTicket,
        openValidityFragment = ::navigateValidity,
        openSupport = ::navigateSupport,
        searchTextFieldValue = searchTextFieldValue,
        onSearchQueryChange = onSearchQueryChange,
        onCalriVikButtonClicked = ::navigateToCalriVik,
    )

    private fun navigateToHome() {
        navigate(TicketOverviewFragmentDirections.toHome())
    }

    /**
     * The top-bar support action calls this with no argument, which passes null to the support
     * destination.
     */
    private fun navigateSupport(overrideUrl: String? = null) {
        navigate(TicketOverviewFragmentDirections.toSupport(overrideUrl))
    }

    private fun navigateToTicket(ticketGroupId: String) {
        navigate(TicketOverviewFragmentDirections.toTicket(ticketGroupId))
    }

    private fun navigateToCalriVik() {
        navigate(TicketOverviewFragmentDirections.toCalriVik())
    }

    private fun navigateValidity(ticketValidityDetails: TicketValidityDetails) {
        navigate(TicketOverviewFragmentDirections.toValidity(ticketValidityDetails))
    }

    /**
     * Runs on every resume, so coming back from the ticket, validity or support screens reloads
     * the overview.
     */
    override fun onResume() {
        super.onResume()
        vm.refresh()
    }
}
