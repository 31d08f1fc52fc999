/*
 * Shows the user's saved journeys, either as a Future and Past pair of tabs or, when the view
 * model holds cached journeys, as one flat cached list. ComposableScreen observes the view model's
 * LiveData state and keeps a saveable selectionMode flag, and it routes list events through it. In
 * selection mode, taps and long presses toggle a journey's selection. Otherwise a tap opens the
 * detail screen, the planner or the cached detail, depending on the tab and on connectivity.
 * onResume reloads the data through refresh each time the fragment comes back, and the top-bar
 * actions are composed only while connectivityService reports a connection.
 */
package nl.dralara.ui.features.pelvirio

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import components.NTContentState
import widgets.NTTabsWithPager
import app.pelvirio.compose.SavedJourneysFragmentComposableSingletons
import ui.components.nativecomposable.closeButton
import ui.components.nativecomposable.NTDropdownMenu
import ui.components.nativecomposable.NTIconButton
import ui.components.nativecomposable.NTScaffold
import ui.components.nativecomposable.backgroundTopAppBarColors
import ui.components.nativecomposable.prominentTopAppBarColors
import app.android.util.noOp
import app.android.util.showDialogWithAction
import extensions.navigateUp
import javax.inject.Inject
import navigation.navigate
import app.journey.NetworkMonitor
import nl.dralara.domain.JourneyIds
import nl.dralara.domain.PlanOrigin
import nl.dralara.domain.PlannerInfo
import nl.dralara.domain.Result
import nl.dralara.domain.TargetDateTime
import nl.dralara.ui.features.journey.detail.JourneySource
import app.pelvirio.compose.JourneyTab
import app.pelvirio.compose.SavedJourneysList
import app.pelvirio.compose.SavedJourneysPagerViewState
import app.pelvirio.compose.SavedJourneysViewModel

/**
 * Builds the Compose content and turns list events into navigation; analyticsService, navigate and
 * getString are not declared here and come from the superclass.
 */
class SavedJourneysFragment : HiltSavedJourneysFragment() {
    /**
     * viewModels() scopes the view model to this fragment, so loaded lists and selected ids
     * outlive configuration changes while the selectionMode flag is saved separately.
     */
    private val viewModel: SavedJourneysViewModel by viewModels()

    /**
     * Queried both while composing the top-bar actions and inside tap handlers, so a tap checks
     * connectivity at the moment it happens.
     */
    @Inject
    lateinit var connectivityService: NetworkMonitor

    /**
     * The screenNameRes getter returns this value unchanged, so the reported screen name follows
     * whatever it holds.
     */
    private var menuResId: Int? = null

    override val screenNameRes: Int?
        get() = menuResId

    override fun onResume() {
        super.onResume()

        // Reloading on every resume means returning from the detail or planner screen refetches
        // the lists.
        refresh()
    }

    /**
     * Maps a pager page to a tab by enum order, so the tab titles passed to NTTabsWithPager must
     * follow JourneyTab.entries order; an index past the last entry throws
     * IndexOutOfBoundsException.
     */
    private fun typeAt(index: Int): JourneyTab = JourneyTab.entries[index]

    /**
     * Called on each page change, so every switch between tabs reports one screen view with that
     * tab's own resource id.
     */
    private fun onTabSelected(type: JourneyTab) {
        analyticsService.trackScreen(
            when (type) {
                JourneyTab.Future -> 2132017410
                JourneyTab.Past -> 2132017411
            },
        )
    }

    /**
     * Wraps the single id in JourneyIds, so the detail screen receives exactly this journey,
     * tagged as coming from the saved list.
     */
    private fun showSavedJourney(item: SavedJourney) {
        navigate(
            SavedJourneysFragmentDirections.toDetailFragment(
                JourneyIds(listOf(item.journeyId)),
                item.plannerOptions,
                item.journeyId,
                JourneySource.Saved,
            ),
        )
    }

    /**
     * Identical to showSavedJourney except for JourneySource.SavedCache; the offline tap path and
     * the flat cached list both lead here.
     */
    private fun showCachedJourney(item: SavedJourney) {
        navigate(
            SavedJourneysFragmentDirections.toDetailFragment(
                JourneyIds(listOf(item.journeyId)),
                item.plannerOptions,
                item.journeyId,
                JourneySource.SavedCache,
            ),
        )
    }

    // Plans the saved journey again without its original date and time
    private fun showPlanner(item: SavedJourney) {
        // Copies the planner options so every field except targetDateTime is kept, and marks the
        // request with PlanOrigin.Plan.
        navigate(
            SavedJourneysFragmentDirections.toPlannerFragment(
                PlannerInfo(
                    plannerOptions = item.plannerOptions.copy(
                        targetDateTime = TargetDateTime(),
                    ),
                    planOrigin = PlanOrigin.Plan,
                ),
            ),
        )
    }

    private fun refresh() {
        viewModel.reload()
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun ComposableScreen() {
        // The default SavedJourneysPagerViewState is rendered until the LiveData first emits.
        val viewState by viewModel.state.observeAsState(SavedJourneysPagerViewState())
        val selectedCount = viewState.selectedCount
        // rememberSaveable keeps the mode across rotation, while the selected ids themselves live
        // in the view model.
        var selectionMode by rememberSaveable { mutableStateOf(false) }
        // Both steps are needed: leaving the mode without clearSelection would keep the old ids
        // and selectedCount in the state.
        val exitSelectionMode = {
            selectionMode = false
            viewModel.clearSelection()
        }

        // Back presses are intercepted only during selection mode; otherwise normal back
        // navigation applies.
        BackHandler(enabled = selectionMode) { exitSelectionMode() }

        val title = if (selectionMode) {
            // The selection title is formatted with the count, for example 3 when three journeys
            // are selected.
            stringResource(2132019015, selectedCount)
        } else {
            stringResource(2132019011)
        }
        val topAppBarColors = if (selectionMode) {
            TopAppBarDefaults.prominentTopAppBarColors()
        } else {
            TopAppBarDefaults.backgroundTopAppBarColors()
        }

        NTScaffold(
            title = title,
            navigationIcon = {
                if (selectionMode) {
                    closeButton(onClick = { exitSelectionMode() })
                } else {
                    topAppBarBackButton { navigateUp() }
                }
            },
            actions = {
                if (connectivityService.isConnected()) {
                    if (selectionMode) {
                        // The delete button is disabled at zero selected, and deletion runs only
                        // from the confirmation dialog's action; with no attached activity the tap
                        // does nothing.
                        NTIconButton(
                            enabled = selectedCount > 0,
                            onClick = {
                                activity?.let { activity ->
                                    activity.showDialogWithAction(2132017951) {
                                        viewModel.deleteSelectedJourneys()
                                    }
                                }
                            },
                        ) {
                            SavedJourneysFragmentComposableSingletons.deleteIconLambda()
                        }
                    } else {
                        // This flag exists only in the non-selection branch, so it leaves
                        // composition, along with its value, when selection mode turns on.
                        var menuExpanded by rememberSaveable { mutableStateOf(false) }
                        NTIconButton(onClick = { menuExpanded = !menuExpanded }) {
                            SavedJourneysFragmentComposableSingletons.moreIconLambda()
                        }
                        NTDropdownMenu(
                            expanded = menuExpanded,
                            onDismissRequest = { menuExpanded = false },
                        ) {
                            // The shown handler only closes the menu and enables selection mode;
                            // it toggles no ids itself.
                            DropdownMenuItem(
                                text = { Text(stringResource(android.R.string.selectAll)) },
                                onClick = {
                                    menuExpanded = false
                                    selectionMode = true
                                },
                            )
                        }
                    }
                }
            },
            colors = topAppBarColors,
            content = {
                val cachedJourneys = viewState.cachedJourneys.value
                if (cachedJourneys != null && cachedJourneys.isNotEmpty()) {
                    // A non-empty cached list replaces the tabs: its header is shown, long presses
                    // do nothing, and taps always open the cached detail, so selection cannot
                    // start here.
                    SavedJourneysTabContent(
                        result = viewState.cachedJourneys,
                        onRefreshContent = ::refresh,
                        onItemClick = { showCachedJourney(it) },
                        onItemLongClick = { noOp() },
                        selected = true,
                    )
                } else {
                    // Passing selectionMode as selected lets the Past tab hide its divider while
                    // items are being selected.
                    SavedJourneyTabsWithContent(
                        viewState = viewState,
                        selected = selectionMode,
                        onRefreshContent = ::refresh,
                        onItemClick = { item, type ->
                            if (selectionMode) {
                                // The callback handed to toggleSelection is the only route by
                                // which the view model can switch selection mode off from here.
                                viewModel.toggleSelection(item.journeyId) { selectionMode = false }
                            } else if (connectivityService.isConnected()) {
                                // A Future journey opens its detail, while a Past one is handed to
                                // the planner to be planned again.
                                when (type) {
                                    JourneyTab.Future -> showSavedJourney(item)
                                    JourneyTab.Past -> showPlanner(item)
                                }
                            } else {
                                // Without a connection only the cached copy can be shown
                                showCachedJourney(item.copy(offlineJourney = true))
                            }
                        },
                        onItemLongClick = { item ->
                            if (!selectionMode) {
                                // The first long press enters selection mode, and the toggle below
                                // then selects that same item, so the press starts a selection of
                                // one.
                                selectionMode = true
                            }
                            viewModel.toggleSelection(item.journeyId) { selectionMode = false }
                        },
                    )
                }
            },
        )
    }

    /**
     * Builds the two-tab pager; page content and titles come from viewState, and every tap is
     * forwarded with its tab so the caller can choose where to navigate.
     */
    @Composable
    fun SavedJourneyTabsWithContent(
        viewState: SavedJourneysPagerViewState,
        selected: Boolean,
        onRefreshContent: () -> Unit,
        onItemClick: (SavedJourney, JourneyTab) -> Unit,
        onItemLongClick: (SavedJourney) -> Unit,
        modifier: Modifier = Modifier,
    ) {
        // A known count is appended in parentheses, so a count of 4 gives "Title (4)", while a
        // null count leaves just the tab title.
        val futureTitle = getString(JourneyTab.Future.titleRes) +
            (viewState.futureCount?.let { " ($it)" } ?: "")
        val pastTitle = getString(JourneyTab.Past.titleRes) +
            (viewState.pastCount?.let { " ($it)" } ?: "")

        // The title list order must match JourneyTab.entries, because both content and
        // onPageSelected resolve pages through typeAt.
        NTTabsWithPager(
            tabs = listOf(futureTitle, pastTitle),
            content = { page ->
                val type = typeAt(page)
                when (type) {
                    JourneyTab.Future -> SavedJourneysTabContent(
                        result = viewState.futureJourneys,
                        onRefreshContent = onRefreshContent,
                        onItemClick = { onItemClick(it, type) },
                        onItemLongClick = onItemLongClick,
                    )

                    JourneyTab.Past -> Column {
                        val pastCount = viewState.pastCount
                        // The divider is considered only when pastCount is a positive number; null
                        // or zero skips it entirely.
                        if (pastCount != null && pastCount > 0) {
                            // Outside selection mode the divider fades and expands in, and it
                            // collapses again when selection starts.
                            AnimatedVisibility(
                                visible = !selected,
                                enter = fadeIn() + expandVertically(),
                                exit = fadeOut() + shrinkVertically(),
                            ) {
                                HorizontalDivider()
                            }
                        }
                        SavedJourneysTabContent(
                            result = viewState.pastJourneys,
                            onRefreshContent = onRefreshContent,
                            onItemClick = { onItemClick(it, type) },
                            onItemLongClick = onItemLongClick,
                        )
                    }
                }
            },
            modifier = modifier.fillMaxSize(),
            onPageSelected = { onTabSelected(typeAt(it)) },
        )
    }

    /**
     * Shared by the tabbed pages and the cached list; selected only controls whether the list
     * header is shown and defaults to off.
     */
    @Composable
    @Suppress("LongParameterList")
    fun SavedJourneysTabContent(
        result: Result<List<SavedJourney>>,
        onRefreshContent: () -> Unit,
        onItemClick: (SavedJourney) -> Unit,
        onItemLongClick: (SavedJourney) -> Unit,
        modifier: Modifier = Modifier,
        selected: Boolean = false,
    ) {
        // The same refresh callback serves both pull-to-refresh and retry, and the list is
        // composed from the items NTContentState passes to content.
        NTContentState(
            result = result,
            modifier = modifier,
            onRefresh = onRefreshContent,
            onRetry = onRefreshContent,
            content = { journeyItems ->
                SavedJourneysList(
                    savedJourneys = journeyItems,
                    onItemClick = onItemClick,
                    onItemLongClick = onItemLongClick,
                    showHeader = selected,
                )
            },
        )
    }
}
