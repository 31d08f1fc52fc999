/*
 * Drives a disturbances screen: once the view is ready it asks the view model to refresh, and the
 * composable screen then observes the view model's result. While the search query is empty it
 * shows an optional calamity card above two tabs, one for unplanned and one for planned
 * disturbances; while the query has text it shows the search results instead. The query lives in
 * saveable Compose state. Non-empty edits are forwarded to the view model, and clearing the query
 * by back press or the top back button returns to the tabs without leaving the screen. Tapping an
 * item navigates to a detail destination; tapping a calamity with a url opens that url and logs an
 * analytics event.
 */
package nl.dralara.ui.features.disturbances

import app.theme.DimenTokens
import analytics.AnalyticsCategory
import analytics.AnalyticsEvent
import android.view.View
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.fragment.app.viewModels
import ui.calamity.CalamityCard
import components.NTContentState
import widgets.NTTabsWithPager
import extensions.hideKeyboard
import extensions.navigateUp
import app.disturbances.DisturbanceTypeResponse
import app.disturbances.DisturbancesPagerViewState
import navigation.navigate
import nl.dralara.domain.Calamity
import nl.dralara.domain.Result
import nl.dralara.services.api.model.ApiDisturbanceType
import app.theme.AppTheme
import widgets.CollapsibleTopBarContent
import ui.components.nativecomposable.NTScaffold
import widgets.TopBackButton
import widgets.appBarColors
import widgets.rememberTopBarContentHeight
import analytics.TrackScreen

class DisturbancesFragment: BaseDisturbancesFragment() {
    /**
     * The viewModels() delegate scopes the view model to this fragment, so every composable below
     * shares one instance and its result.
     */
    private val viewModel: DisturbancesViewModel by viewModels()

    /**
     * No screen name resource is given here; ComposableScreen tracks one of two screen ids,
     * depending on whether a query is entered.
     */
    override val screenNameRes: Int? = null

    override fun onViewReady(view: View, initialState: Boolean) {
        // The base setup runs first, then refresh starts loading. ComposableScreen renders no
        // content until the result LiveData has emitted.
        super.onViewReady(view, initialState)
        viewModel.refresh()
    }

    /**
     * Shows a tab for the unplanned and one for the planned disturbances of [viewState], each with its own list.
     *
     * @param viewState the counts and results of both disturbance types.
     */
    @Composable
    fun DisturbancesTabsWithContent(
        viewState: DisturbancesPagerViewState
    ) = NTTabsWithPager(
        tabs = listOf(
            getString(ApiDisturbanceType.Unplanned.stringRes, viewState.unplannedCount),
            getString(ApiDisturbanceType.Planned.stringRes, viewState.plannedCount),
        ),
        content = { index ->
            when (index) {
                // Index 0 matches the first tab label, which is unplanned; retry and refresh
                // reload only that type.
                0 -> DisturbancesTabContent(viewState.unplanned) { viewModel.loadDisturbancesOfType(ApiDisturbanceType.Unplanned) }
                // Index 1 is the planned tab. Any other index renders nothing, since only two tabs
                // are listed.
                1 -> DisturbancesTabContent(viewState.planned) { viewModel.loadDisturbancesOfType(ApiDisturbanceType.Planned) }
                else -> {}
            }
        }
    )

    /**
     * Constructs a content state for displaying a list of disturbances and associated actions tied to the [Result] state.
     *
     * @param onRefreshContent A lambda that defines the action to refresh the content when required.
     */
    @Composable
    fun DisturbancesTabContent(
        result: Result<DisturbanceTypeResponse>,
        onRefreshContent: () -> Unit
    ) = NTContentState(
        result = result,
        onRetry = onRefreshContent,
        onRefresh = onRefreshContent,
    ) { response ->
        DisturbancesList(
            items = response.disturbances,
            onDisturbanceItemClicked = { item -> onDisturbanceItemClicked(item) },
            adsManager = adsManager
        )
    }

    /**
     * Opens the url of [calamity] when it has one, otherwise its detail screen.
     *
     * @param calamity calamity to show the details for.
     */
    private fun onCalamityClicked(calamity: Calamity) {
        // Copying the url into a local lets the null check smart-cast it for the call below.
        val url = calamity.url
        if (url != null) {
            openUrlWithCustomTabs(url)
            // The event is logged only on the url path, and the return skips the detail
            // navigation.
            analyticsService.logEvent(AnalyticsEvent.Calamity, AnalyticsCategory.Disturbances)
            return
        }
        // This is reached only when the calamity has no url.
        navigate(DisturbancesPagerFragmentDirections.toCalamityDetail(calamity))
    }

    /**
     * Opens the detail screen for the disturbance of [item].
     *
     * @param item a disturbance from the list.
     */
    private fun onDisturbanceItemClicked(item: DisturbanceListItem.DisturbanceItem) {
        // Only the wrapped disturbance is passed to the destination, not the list item.
        navigate(DisturbancesPagerFragmentDirections.toDisturbanceDetail(disturbance = item.disturbance))
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun ComposableScreen() {
        // The same scroll behavior feeds the scaffold's nested scroll and
        // rememberTopBarContentHeight, so the search area collapses together with the top bar.
        val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
        // TextFieldValue.Saver keeps both text and selection when the state is saved and restored.
        var query by rememberSaveable(stateSaver = TextFieldValue.Saver) { mutableStateOf(TextFieldValue("")) }
        val topBarContentHeight by rememberTopBarContentHeight(scrollBehavior)
        // This is recomputed on each recomposition, so the back handler is enabled exactly while
        // text is present.
        val shouldShowClear = query.text.isNotEmpty()

        // While searching, back clears the query instead of leaving the screen
        BackHandler(enabled = shouldShowClear) {
            query = TextFieldValue("")
            // The keyboard is hidden after clearing so the tab view is not left covered.
            hideKeyboard()
        }

        NTScaffold(
            modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
            title = stringResource(2132018014),
            navigationIcon = {
                TopBackButton(
                    onClick = {
                        if (query.text.isNotEmpty()) {
                            // The same branch as the BackHandler above, so the top back button and
                            // system back behave alike while searching.
                            query = TextFieldValue("")
                            hideKeyboard()
                        } else {
                            // With an empty query the button leaves the screen.
                            navigateUp()
                        }
                    },
                    icon = {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = null
                        )
                    }
                )
            },
            colors = TopAppBarDefaults.appBarColors(),
            scrollBehavior = scrollBehavior,
        ) {
            Column(modifier = Modifier.fillMaxSize()) {
                // The colour is read once and passed to both the container and the search bar so
                // their backgrounds match.
                val topBarColor = AppTheme.colors.topBarBackground
                CollapsibleTopBarContent(
                    height = topBarContentHeight,
                    backgroundColor = topBarColor
                ) {
                    DisturbanceTopBarSearchBar(
                        textFieldValue = query,
                        backgroundColor = topBarColor,
                        onValueChanged = { updated ->
                            if (updated.text.isNotEmpty()) {
                                // Empty text is never sent. For example, typing "a" searches for
                                // "a", but deleting back to "" sends nothing and leaves the last
                                // search result in the view model. The screen still returns to the
                                // tabs because the query below becomes empty.
                                viewModel.onSearchQueryChanged(updated.text)
                            }
                            query = updated
                        },
                    )
                }
                // This is null until the LiveData first emits, and the let below skips all list
                // content until then.
                val viewState by viewModel.result.observeAsState()
                viewState?.let { currentViewState ->
                    AnimatedContent(
                        targetState = query.text.isEmpty(),
                        transitionSpec = {
                            (fadeIn() + scaleIn()).togetherWith(fadeOut() + scaleOut())
                        },
                        label = "disturbanceAnimatedContent",
                    ) { isQueryEmpty ->
                        if (isQueryEmpty) {
                            // Screen tracking happens inside the branch, so switching between tabs
                            // and search records a different screen id.
                            analyticsService.TrackScreen(2132017419)
                            Column(modifier = Modifier.fillMaxSize()) {
                                val calamity = currentViewState.calamity
                                // A card is shown only when a calamity exists and reports
                                // isSpecified; otherwise the tabs start at the top.
                                if (calamity != null && calamity.isSpecified) {
                                    CalamityCard(
                                        modifier = Modifier.padding(DimenTokens.dimension05),
                                        calamity = calamity,
                                        onClick = { onCalamityClicked(calamity) }
                                    )
                                }
                                // The counts in the tab labels and both tab lists come from this
                                // same view state.
                                DisturbancesTabsWithContent(viewState = currentViewState)
                            }
                        } else {
                            // The search view is tracked under its own screen id.
                            analyticsService.TrackScreen(2132017420)
                            // Unlike the tab content, no onRetry is passed here, only onRefresh.
                            NTContentState(
                                result = currentViewState.searchResult,
                                onRefresh = {
                                    if (query.text.isNotEmpty()) {
                                        // Refresh re-sends the current query, again skipping empty
                                        // text.
                                        viewModel.onSearchQueryChanged(query.text)
                                    }
                                },
                            ) { searchResults ->
                                DisturbancesList(
                                    items = searchResults,
                                    onDisturbanceItemClicked = { item -> onDisturbanceItemClicked(item) },
                                    adsManager = adsManager
                                )
                            }
                        }
                    }
                }
            }
        }
    }

}
