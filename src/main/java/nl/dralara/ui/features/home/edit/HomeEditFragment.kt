package nl.dralara.ui.features.home.edit

import analytics.JourneyActionMessage
import analytics.logEvent
import android.view.View
import androidx.compose.material3.MaterialTheme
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
import scaffold.scaffoldColors
import app.android.util.showDialog
import app.android.util.showDialogWithAction

/**
 * Lets the user add, edit, delete and reorder saved locations, stops and routes on the home
 * screen.
 */
class HomeEditFragment : BaseHomeEditFragment() {

    override val screenNameRes: Int = R.string.home_edit_screen_title

    private val viewModel: HomeEditViewModel by viewModels()

    override fun onViewReady(view: View, initialState: Boolean) {
        super.onCompleteViewCreated(view, initialState)
        setTitle(viewModel.journey)
    }

    @Composable
    override fun ComposableScreen() {
        NTScaffold(
            title = stringResource(R.string.home_edit_title),
            topBar = { renderTopBar() },
            colors = MaterialTheme.scaffoldColors,
        ) {
            // Starts as Loading so the content state shows progress until the view model first
            // emits.
            val result by viewModel.viewState.observeAsState(Result.Loading)

            // Retry reloads through the same path as returning to the screen.
            NTContentState(result, onRetry = {
                viewModel.onResume()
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
        // Reloads on every resume, so items added or edited on the screens opened from here appear
        // on return.
        viewModel.onResume()
    }

    private fun deleteLocationClick(location: HomeEditItemLocation) {
        requireActivity().showDialogWithAction(R.string.home_edit_dialog_title_delete_location) {
            // The analytics event and the deletion both run in the dialog's action block, not on
            // the tap itself.
            analyticsService.logEvent(
                R.string.home_edit_dialog_text_delete_location,
                location.name,
                location.address,
                location.kind,
            )
            viewModel.confirmAction(location.identifier, HomeEditAction.DeleteLocation)
        }
    }

    private fun deleteRouteClick(route: HomeEditItemRoute) {
        requireActivity().showDialogWithAction(R.string.home_edit_dialog_title_delete_route) {
            analyticsService.logEvent(
                R.string.home_edit_dialog_text_delete_route,
                route.origin,
                route.destination,
                route.via,
            )
            viewModel.confirmAction(route.identifier, HomeEditAction.DeleteRoute)
        }
    }

    private fun deleteStopClick(stop: HomeEditItemStop) {
        // Unlike locations and routes, this dialog gets a separate body text next to its title.
        requireActivity().showDialog(
            R.string.home_edit_dialog_title_delete_stop,
            R.string.home_edit_dialog_text_delete_stop,
        ) {
            analyticsService.logEvent(
                R.string.home_edit_dialog_text_delete_stop_specific,
                stop.name,
                stop.description,
            )
            viewModel.confirmAction(stop.identifier, HomeEditAction.DeleteStop)
        }
    }

    private fun navigateToAddLocation() {
        analyticsService.trackEvent(R.string.home_edit_dialog_text_locations)
        // The event is tracked before navigating; the navigation runs inside the submitted-journey
        // logging.
        logNavigationSubmitted(JourneyActionMessage.AddLocation) {
            navigate(HomeEditFragmentDirections.actionAddLocation())
        }
    }

    private fun navigateToAddRoute() {
        analyticsService.trackEvent(R.string.home_edit_dialog_text_routes)
        logNavigationSubmitted(JourneyActionMessage.AddRoute) {
            // A new route starts from default planner options.
            navigate(HomeEditFragmentDirections.actionAddRoute(PlannerOptions()))
        }
    }

    private fun navigateToAddStop() {
        analyticsService.trackEvent(R.string.home_edit_dialog_text_stops)
        logNavigationSubmitted(JourneyActionMessage.AddStop) {
            navigate(HomeEditFragmentDirections.actionAddStop())
        }
    }

    private fun navigateToEditLocation(location: HomeEditItemLocation) {
        // Editing passes the item's stored location; the second argument is left null.
        navigate(HomeEditFragmentDirections.actionEditLocation(location.location, null))
    }

    private fun navigateToEditRoute(route: HomeEditItemRoute) {
        navigate(HomeEditFragmentDirections.actionEditRoute(route.location))
    }

    private fun navigateToEditStop(stop: HomeEditItemStop) {
        navigate(HomeEditFragmentDirections.actionEditStop(stop.location, null))
    }
}
