package nl.dralara.ui.features.planner

import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.planner.PlannerFragmentArgs
import app.planner.PlannerSettingsBar
import app.theme.DimenTokens
import nl.dralara.R
import nl.dralara.domain.JourneyIds
import nl.dralara.domain.Result
import nl.dralara.ui.features.journey.detail.JourneySource
import ui.components.nativecomposable.NTText

/**
 * The planner destination: plans the journeys of the options it is opened with (PlannerInfo) and
 * lists them, with earlier and later pages; the options panel of BasePlannerFragment changes them.
 */
class PlannerFragment : PlannerBaseHiltFragment() {

    override val screenNameRes: Int = R.string.analytics_screen_planner

    override val viewModel: PlannerViewModel by viewModels()

    override fun isViaAllowed(): Boolean = true

    override fun resetPlannerOptions() {
        findNavController().navigate(PlannerFragmentDirections.actionPlannerFragmentToViaFragment(viewModel.options?.via))
    }

    override fun onViewReady(view: View, initialState: Boolean) {
        super.onViewReady(view, initialState)
        viewModel.initialize(initialState, PlannerFragmentArgs.fromBundle(requireArguments()))
        // Options whose first or last mile still needs checking are checked and corrected here.
        viewModel.unavailableJourneyMilePositions.observe(viewLifecycleOwner) { }
    }

    @Composable
    override fun ComposableScreen() {
        val items by viewModel.planItems.observeAsState(Result.Loading)
        val header by viewModel.headerState.observeAsState()
        val listState = rememberLazyListState()
        Box {
            PlannerContent(
                listItemsResult = items,
                listState = listState,
                shouldShowSuccessContent = true,
                headerContent = {
                    Column(modifier = Modifier.padding(DimenTokens.dimension05)) {
                        header?.plannerHeaderData?.let { data ->
                            NTText(text = listOfNotNull(data.from, data.via, data.to).joinToString(" → "))
                        }
                        header?.let { NTText(text = "${it.dateText} ${it.timeText}") }
                        PlannerSettingsBar(onClick = { viewModel.setMapVisible(true) })
                    }
                },
                createAdvertisement = { },
                onPullToRefresh = { viewModel.refreshPlan(true) },
                onErrorRetry = { viewModel.reload() },
                onMoreClick = { item ->
                    (item as? PlannerListItem.MoreSectionHeaderItem)?.request?.let(viewModel::onMoreLoadRequested)
                },
                onListItemClick = { item, _ -> (item as? PlannerListItem.JourneyItem)?.let(::openJourney) },
            )
            PlannerOptionsView()
        }
    }

    private fun openJourney(journey: PlannerListItem.JourneyItem) {
        val options = viewModel.options ?: return
        val journeyIds = (viewModel.planItems.value as? Result.Success)?.value
            ?.filterIsInstance<PlannerListItem.JourneyItem>()?.map { it.journeyId }
            ?: listOf(journey.journeyId)
        findNavController().navigate(
            PlannerFragmentDirections.actionPlannerFragmentToDetailFragment(
                JourneyIds(journeyIds), options, journey.journeyId, JourneySource.Cached,
            ),
        )
    }
}
