/*
 * Edit screen for an existing user route. Once the view is ready, it passes the route state from
 * its navigation arguments to the shared view model. Confirming or picking a journey part then
 * navigates on with the view model's current planner options.
 */
package nl.dralara.ui.features.user_route

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.fragment.navArgs
import nl.dralara.R
import nl.dralara.domain.JourneyPart
import nl.dralara.ui.navigate
import routeargs.EditUserRouteArgs
import routedelete.RouteDeleteButton

class EditUserRouteFragment : UserRouteBaseFragment() {

    private val navArgs by navArgs<EditUserRouteArgs>()

    override fun onConfirm() {
        // If the view model has no planner options yet, the elvis return leaves onConfirm before
        // navigate is called, so the tap does nothing.
        navigate(
            EditUserRouteFragmentDirections.fromOptions(
                viewModel.plannerOptions ?: return
            )
        )
    }

    override fun onViewReady(view: View, initialState: Boolean) {
        super.onViewReady(view, initialState)
        // This runs after super.onViewReady, so the base setup has finished before the route state
        // reaches the view model.
        viewModel.setUserRoute(navArgs.state)
    }

    @Composable
    override fun DeleteRouteButton() {
        // The button is enabled only when the passed state has a user route with a non-null
        // routeId. Otherwise it stays disabled.
        RouteDeleteButton(
            enabled = navArgs.state.userRoute?.routeId != null,
            title = stringResource(R.string.title_route_remove_pro_popup),
            text = stringResource(R.string.body_route_remove_pro_popup),
            onDelete = { viewModel.onDeleteRoute() }
        )
    }

    override fun onJourneyPart(journeyPart: JourneyPart) {
        navigate(
            EditUserRouteFragmentDirections.fromOptionsAndJourneyPart(
                viewModel.plannerOptions ?: return,
                journeyPart
            )
        )
    }
}
