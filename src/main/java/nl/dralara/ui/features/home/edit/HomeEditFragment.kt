/*
 * Shows a Compose screen for editing location, stop and route items, backed by HomeEditViewModel.
 * The view model's viewState LiveData is observed as a Result. NTContentState then shows loading,
 * retry or the item list through renderHomeEditComposables, which receives one callback for each
 * add, delete and edit action plus a reorder lambda. Deletes run through a dialog that logs an
 * analytics event and then asks the view model to delete by id. Adds log first and navigate
 * through performActionRequired, while edits navigate straight away with the item converted to
 * navigation arguments.
 */
package nl.dralara.ui.features.home.edit

import analytics.JourneyActionMessage
import analytics.logEvent
import android.view.View
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import components.NTContentState
import navigation.navigate
import nl.dralara.R
import nl.dralara.domain.PlannerOptions
import nl.dralara.domain.Result
import ui.components.nativecomposable.NTScaffold
import app.android.util.showDialogWithAction
import app.home.edit.HomeEditAction
import app.home.edit.HomeEditLocationItem
import app.home.edit.HomeEditRouteItem
import app.home.edit.HomeEditStopItem
import app.home.edit.HomeEditViewModel
import app.home.edit.renderHomeEditComposables

class HomeEditFragment : BaseHomeEditFragment() {

    override val screenNameRes: Int = R.string.home_edit_screen_title

    private val viewModel: HomeEditViewModel by viewModels()

    override fun onViewReady(view: View, initialState: Boolean) {
        super.onViewReady(view, initialState)
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun ComposableScreen() {
        NTScaffold(
            title = stringResource(R.string.home_edit_title),
            navigationIcon = { topAppBarBackButton() },
        ) {
            // Starts as Result.Loading so the first composition has a state to show before the
            // LiveData emits anything.
            val result by viewModel.viewState.observeAsState(Result.Loading)

            // Retry uses the same reload call as onResume. The callbacks after viewState are
            // positional, so their order must match renderHomeEditComposables' parameters. The
            // trailing lambda passes the moved item and its target index to reorder.
            NTContentState(result, onRetry = {
                viewModel.requestReload()
            }) { viewState ->
                renderHomeEditComposables(
                    viewState,
                    ::navigateToAddLocation,
                    ::navigateToAddStop,
                    ::navigateToAddRoute,
                    ::deleteLocationClick,
                    ::deleteStopClick,
                    ::deleteRouteClick,
                    ::navigateToEditLocation,
                    ::navigateToEditStop,
                    ::navigateToEditRoute,
                ) { item, index -> viewModel.reorder(item, index) }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes the list when the user comes back from the add and
        // edit screens opened here.
        viewModel.requestReload()
    }

    private fun deleteLocationClick(location: HomeEditLocationItem) {
        // Logging and deleting happen inside the dialog's action lambda, not at the moment of the
        // click, and deleteItem receives only the id plus the action type.
        requireActivity().showDialogWithAction(R.string.home_edit_dialog_title_delete_location) {
            analyticsService.logEvent(
                R.string.home_edit_dialog_text_delete_location,
                location.apiLocationLabel,
                location.displayLabel,
                location.icon,
            )
            viewModel.deleteItem(location.id, HomeEditAction.DeleteLocation)
        }
    }

    private fun deleteRouteClick(route: HomeEditRouteItem) {
        requireActivity().showDialogWithAction(R.string.home_edit_dialog_title_delete_route) {
            analyticsService.logEvent(
                R.string.home_edit_dialog_text_delete_route,
                route.from,
                route.to,
            )
            viewModel.deleteItem(route.id, HomeEditAction.DeleteRoute)
        }
    }

    private fun deleteStopClick(stop: HomeEditStopItem) {
        // Unlike the location and route deletes, this call passes a text resource along with the
        // title.
        requireActivity().showDialogWithAction(
            R.string.home_edit_dialog_text_delete_stop,
            R.string.home_edit_dialog_title_delete_stop,
        ) {
            analyticsService.logEvent(
                R.string.home_edit_dialog_text_delete_stop_specific,
                stop.displayLabel,
            )
            viewModel.deleteItem(stop.id, HomeEditAction.DeleteStop)
        }
    }

    private fun navigateToAddLocation() {
        analyticsService.logEvent(R.string.home_edit_dialog_text_locations)
        // The event is tracked before navigating; the navigation runs once the consent
        // check for adding passes.
        performActionRequired(JourneyActionMessage.AddLocation) {
            navigate(HomeEditFragmentDirections.actionAddLocation())
        }
    }

    private fun navigateToAddRoute() {
        analyticsService.logEvent(R.string.home_edit_dialog_text_routes)
        performActionRequired(JourneyActionMessage.AddRoute) {
            // A new route starts from default PlannerOptions(), while editing a route passes the
            // item's own toPlannerOptions().
            navigate(HomeEditFragmentDirections.actionAddRoute(PlannerOptions()))
        }
    }

    private fun navigateToAddStop() {
        analyticsService.logEvent(R.string.home_edit_dialog_text_stops)
        performActionRequired(JourneyActionMessage.AddStop) {
            navigate(HomeEditFragmentDirections.actionAddStop())
        }
    }

    /**
     * Edit handlers neither log an event nor go through performActionRequired, unlike the add
     * handlers.
     */
    private fun navigateToEditLocation(location: HomeEditLocationItem) {
        // Location and stop edits share this shape: the item is converted with toApiLocation and
        // the second argument is null.
        navigate(HomeEditFragmentDirections.actionEditLocation(location.toApiLocation(), null))
    }

    private fun navigateToEditRoute(route: HomeEditRouteItem) {
        navigate(HomeEditFragmentDirections.actionEditRoute(route.toPlannerOptions()))
    }

    private fun navigateToEditStop(stop: HomeEditStopItem) {
        navigate(HomeEditFragmentDirections.actionEditStop(stop.toApiLocation(), null))
    }
}
