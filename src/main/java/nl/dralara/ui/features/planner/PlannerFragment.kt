/*
 * Shows PlannerViewModel's planned journey list under an options header, and turns each header tap
 * into a view-model call, a navigation or one of two overlays: a date-time picker or a
 * first/last-mile bottom sheet. onViewReady has to run before the screen reads the view model,
 * because it initialises the view model from the fragment arguments. Two local flags decide
 * whether the picker and the sheet show, and closing either one clears its flag. Other screens
 * report back in two ways: a fragment-result listener for the first-mile shared vehicle, and
 * navigation arguments built from viewModel.options. The location and journey navigation do
 * nothing while those options are null.
 */
package nl.dralara.ui.features.planner

import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.android.util.restartApp
import app.android.util.setFragmentResultListener
import app.journey.PlannerDateRangeProvider
import app.planner.OptionalToggleData
import app.planner.PlannerFragmentArgs
import app.planner.PlannerOptionSaveCard
import app.planner.PlannerOptionsHeader
import nl.dralara.R
import nl.dralara.domain.FragmentResult
import nl.dralara.domain.JourneyIds
import nl.dralara.domain.JourneyPart
import nl.dralara.domain.Result
import nl.dralara.ui.features.journey.detail.JourneySource
import nl.dralara.ui.features.planner.select_shared.SharedVehicles
import javax.inject.Inject
import ui.components.nativecomposable.PlannerDateTimePickerDialog
import ui.components.nativecomposable.formatDay
import ui.components.nativecomposable.prominentTopAppBarColors

/**
 * The planner destination: plans the journeys of the options it is opened with (PlannerInfo) and
 * lists them, with earlier and later pages; the options panel of BasePlannerFragment changes them.
 */
class PlannerFragment : PlannerBaseHiltFragment() {

    override val screenNameRes: Int = R.string.analytics_screen_planner

    /**
     * Scoped to this fragment by viewModels(), so each planner destination keeps its own plan
     * state.
     */
    override val viewModel: PlannerViewModel by viewModels()

    /**
     * Supplies the days the date-time picker offers; onViewReady asks it to refresh once per view.
     */
    @Inject
    lateinit var dateRangeProvider: PlannerDateRangeProvider

    /**
     * Tells the base class that a via location may be set on this screen.
     */
    override fun isViaAllowed(): Boolean = true

    /**
     * Opens the via screen with the current via location, or with null when no options exist yet;
     * the header's via tap also comes here.
     */
    override fun resetPlannerOptions() {
        findNavController().navigate(PlannerFragmentDirections.actionPlannerFragmentToViaFragment(viewModel.options?.via))
    }

    override fun onViewReady(view: View, initialState: Boolean) {
        super.onViewReady(view, initialState)
        // Must come before the observers and listener below, which assume the view model already
        // holds the PlannerInfo from the arguments; initialState is passed on unchanged.
        viewModel.initialize(initialState, PlannerFragmentArgs.fromBundle(requireArguments()))
        dateRangeProvider.refreshIfStale()
        // Options whose first or last mile still needs checking are checked and corrected here.
        viewModel.unavailableJourneyMilePositions.observe(viewLifecycleOwner) { }
        // The shared vehicle picked near the start becomes the first mile, picked up at its facility.
        setFragmentResultListener(FragmentResult.RequestKey.NortaLioForFirstMile) { _, result ->
            @Suppress("DEPRECATION")
            result.getParcelable<SharedVehicles>("SelectedSharedVehicleForFirstMile")?.let {
                // The vehicle's facility is where it is picked up, and its modality's journeyMile
                // becomes the first mile; mustReturnToSameStation goes along with them.
                viewModel.updateFacility(it.facilityId, it.mustReturnToSameStation, it.modality.journeyMile)
            }
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun ComposableScreen() {
        // Starts at Loading, so the list shows its loading state until the first plan result
        // arrives.
        val items by viewModel.planItems.observeAsState(Result.Loading)
        val header by viewModel.headerState.observeAsState()
        val listState = rememberLazyListState()
        val topAppBarColors = TopAppBarDefaults.prominentTopAppBarColors()
        // Both overlay flags are saved with rememberSaveable, so an open sheet or picker comes
        // back after a configuration change.
        var sheetVisible by rememberSaveable { mutableStateOf(false) }
        var dateTimePickerVisible by rememberSaveable { mutableStateOf(false) }
        // StateFlows read as Compose state, so the toggle row redraws when the view model changes
        // them.
        val wmoShown by viewModel.wmoEnabled.collectAsState()
        val onDemandShown by viewModel.onDemandEnabled.collectAsState()
        // An empty OptionalToggleData stands in until the view model emits, so the toggle row can
        // draw at once.
        val toggles by viewModel.transportToggleState.observeAsState(OptionalToggleData())
        Box {
            // The header draws nothing until the header state carries plannerHeaderData.
            // Pull-to-refresh forces a new plan, while the error retry reloads.
            PlannerContent(
                listItemsResult = items,
                listState = listState,
                shouldShowSuccessContent = true,
                headerContent = {
                    header?.plannerHeaderData?.let { data ->
                        Column {
                            // The From and Via taps navigate. The time tap first tells the view
                            // model which mile position is meant and then opens the sheet that
                            // edits it. The date-time tap only opens the picker.
                            PlannerOptionsHeader(
                                data,
                                isCollapsed = false,
                                colors = topAppBarColors,
                                onSelectFrom = ::navigateToLocations,
                                onSelectVia = ::resetPlannerOptions,
                                onResetButtonPressed = { viewModel.refreshOptions() },
                                onSwapButtonPressed = { viewModel.swapLocations() },
                                onSelectTime = { position ->
                                    viewModel.selectJourneyMilePosition(position)
                                    sheetVisible = true
                                },
                                onDemoModeClicked = { viewModel.setMapVisible(true) },
                                onDateTimeClick = { dateTimePickerVisible = true },
                            )
                            // The checked states come back from the view model's flows, so a
                            // switch moves only after toggleWmo or setOnDemandChecked has changed
                            // them.
                            PlannerOptionalToggles(
                                wmoAndOvChecked = wmoShown,
                                transportOnDemandChecked = onDemandShown,
                                optionalToggles = toggles,
                                onWmoAndOvCheckedChanged = viewModel::toggleWmo,
                                onTransportOnDemandCheckedChanged = viewModel::setOnDemandChecked,
                            )
                        }
                    }
                },
                createAdvertisement = { adsManager.showAdView(it.advertisementParameters, Modifier.fillMaxWidth()) },
                onPullToRefresh = { viewModel.refreshPlan(true) },
                onErrorRetry = { viewModel.reload() },
                onMoreClick = { item ->
                    (item as? PlannerListItem.MoreSectionHeaderItem)?.request?.let(viewModel::onMoreLoadRequested)
                },
                onListItemClick = { item, _ -> (item as? PlannerListItem.JourneyItem)?.let(::openJourney) },
            )
            // Composed after the list in the same Box, so the options panel is drawn on top of it.
            PlannerOptionsView()
        }
        // The departure or arrival time: a day of the plannable range and a time; the plan follows.
        header?.plannerHeaderData?.takeIf { dateTimePickerVisible }?.let { data ->
            PlannerDateTimePickerDialog(
                targetDateTime = data.targetDateTime,
                dateRange = dateRangeProvider.getDateRange(),
                formatDate = ::formatDay,
                onResultRequest = viewModel::updateTargetDateTime,
                restartApp = { requireContext().restartApp() },
                onDismissRequest = { dateTimePickerVisible = false },
            )
        }
        // The sheet is composed only once mile data exists, and sheetVisible alone decides whether
        // it shows. Dismissing it also tells the view model that the request is over.
        val journeyMileState by viewModel.journeyMileDataState.observeAsState()
        journeyMileState?.let { state ->
            PlannerFirstLastMileBottomSheet(
                showing = sheetVisible,
                journeyMileData = state,
                onJourneyMileClicked = viewModel::updateJourneyMile,
                onNortaLioClicked = {
                    findNavController().navigate(PlannerFragmentDirections.actionPlannerFragmentToNortaLioFragment(it))
                },
                onDismissRequest = {
                    sheetVisible = false
                    viewModel.onJourneyMileDataRequestClosed()
                },
            )
        }
    }

    /** The "save as my default" card, where the arguments allow saving; Apply reads its flag. */
    @Composable
    override fun ColumnScope.AdditionalPlannerOptions() {
        // Both flags are StateFlows of the view model, which Apply reads later.
        val savingEnabled by viewModel.extraOptionsSavingEnabled.collectAsState()
        val saveChecked by viewModel.saveExtraOptionsChecked.collectAsState()
        if (savingEnabled) {
            // Without saving enabled the card is left out entirely; a tap writes straight into the
            // view model's flag.
            PlannerOptionSaveCard(saveChecked) { viewModel.saveExtraOptionsChecked.value = it }
        }
    }

    /**
     * Opens the from/to screen for the tapped journey part. The two saved-extra-options flags are
     * passed on from the PlannerInfo the fragment was opened with.
     */
    private fun navigateToLocations(journeyPart: JourneyPart) {
        val options = viewModel.options ?: return
        val info = PlannerFragmentArgs.fromBundle(requireArguments()).plannerInfo
        findNavController().navigate(
            PlannerFragmentDirections.actionPlannerFragmentToFromToFragment(
                options, journeyPart, info.useSavedExtraOptions, info.isExtraOptionsSavingEnabled,
            ),
        )
    }

    private fun openJourney(journey: PlannerListItem.JourneyItem) {
        val options = viewModel.options ?: return
        // The detail screen gets every journey id of the current successful list, so it can page
        // between them. For example, tapping the second of three journeys sends all three ids and
        // opens the second. If the list is not a Success, only the tapped id is sent.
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
