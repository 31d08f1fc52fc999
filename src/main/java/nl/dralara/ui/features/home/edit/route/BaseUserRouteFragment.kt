/*
 * Builds the Compose screen for editing a user route and leaves navigation and the delete action
 * to subclasses. The screen draws from two LiveData streams in the view model: viewState feeds the
 * planner header and route content, and positionViewState feeds a first/last mile bottom sheet.
 * Picking a time in the header first records the position in the view model and then opens the
 * sheet. The sheet's visibility lives in saveable Compose state and is cleared when the sheet is
 * dismissed.
 */
package nl.dralara.ui.features.home.edit.route

import android.view.View
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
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
import app.android.util.dismissKeyboard
import app.planner.PlannerOptionsHeader
import app.planner.userroute.UserRouteViewModel
import app.planner.userroute.UserRouteContent
import app.platform.ResourceService
import nl.dralara.domain.JourneyPart
import nl.dralara.ui.features.planner.PlannerFirstLastMileBottomSheet
import ui.components.nativecomposable.NTScaffold
import ui.components.nativecomposable.NTTopAppBar
import ui.components.nativecomposable.backButton
import ui.components.nativecomposable.prominentTopAppBarColors

abstract class BaseUserRouteFragment : BaseHomeEditRouteFragment() {

    /**
     * It is lateinit, so reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var resourceService: ResourceService

    /**
     * viewModels() scopes this view model to the fragment and creates it lazily on first access.
     */
    override val viewModel: UserRouteViewModel by viewModels()
    private var sheetOpen = false

    private val titleResId = 2132017453
    private val subtitleResId = 2132017454
    private val hintResId = 2132017455

    /**
     * Reports the sheetOpen field, not the Compose sheetVisible state, so the two can differ.
     */
    override fun isViaAllowed(): Boolean {
        return sheetOpen
    }

    /**
     * The header calls this when a from-location is selected, passing the journey part to edit.
     */
    abstract fun navigateToLocations(journeyPart: JourneyPart)

    /**
     * Reached both from the cancel action and from a successful options result.
     */
    abstract fun navigateAfterCompletion()

    /**
     * Drawn in the top bar's actions slot.
     */
    @Composable
    abstract fun DeleteRouteButton()

    /**
     * Uses the same resource as titleResId.
     */
    override val screenNameRes get() = titleResId

    override fun onViewReady(view: View, initialState: Boolean) {
        super.onViewReady(view, initialState)
        // A successful options result ends the flow through navigateAfterCompletion, the same step
        // the cancel action in the route content takes.
        viewModel.optionsResult.observeActionResult { navigateAfterCompletion() }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun ComposableScreen() {
        val topAppBarColors = TopAppBarDefaults.prominentTopAppBarColors()
        // observeAsState yields null until the LiveData emits, so no content is drawn before the
        // first state.
        val viewState by viewModel.viewState.observeAsState()
        // rememberSaveable keeps the sheet open or closed across configuration changes.
        var sheetVisible by rememberSaveable { mutableStateOf(false) }

        NTScaffold(topAppBar = {
            NTTopAppBar(
                title = stringResource(2132018966),
                navigationIcon = {
                    backButton { dismissKeyboard() }
                },
                actions = { DeleteRouteButton() },
                colors = topAppBarColors
            )
        }, content = {
            viewState?.let { state ->
                Column(
                    modifier = Modifier.verticalScroll(rememberScrollState())
                ) {
                    PlannerOptionsHeader(
                        state.plannerHeaderData,
                        isCollapsed = false,
                        colors = topAppBarColors,
                        onSelectFrom = ::navigateToLocations,
                        onSelectVia = ::resetPlannerOptions,
                        onResetButtonPressed = { viewModel.refreshOptions() },
                        onSwapButtonPressed = { viewModel.swapLocations() },
                        onSelectTime = { position ->
                            viewModel.selectPosition(position)
                            sheetVisible = true
                        },
                        onDemoModeClicked = { viewModel.setMapVisible(true) }
                    )

                    UserRouteContent(
                        options = state.userRouteOptions,
                        onUserRoutePreviewClicked = {
                            viewModel.setRoutePreviewAmount(it, true)
                        },
                        onCancelClicked = ::navigateAfterCompletion,
                        onSaveClicked = { viewModel.saveRoute() },
                    )
                }
            }
        })

        PlannerOptionsView()

        // This stream is separate from viewState, so the sheet is composed only once a position
        // state has arrived.
        val journeyMileState by viewModel.positionViewState.observeAsState()
        journeyMileState?.let { state ->
            val sheetIsVisible = sheetVisible
            PlannerFirstLastMileBottomSheet(
                journeyMileData = state,
                onJourneyMileClicked = { position, journeyMile ->
                    viewModel.updateJourneyMile(position, journeyMile)
                },
                onNortaLioClicked = { _ ->
                    // Shared vehicles cannot be selected from this screen.
                },
                showing = sheetIsVisible,
                onDismissRequest = { sheetVisible = false },
            )
        }
    }
}
