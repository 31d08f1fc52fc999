/*
 * Screen for a user route opened with UserRouteArgs. It feeds the navigation state to the view
 * model in the same way and navigates with its own directions. Instead of a conditional delete
 * button, it shows a DeleteRouteSection.
 */
package nl.dralara.ui.features.user_route

import android.view.View
import androidx.compose.runtime.Composable
import androidx.navigation.fragment.navArgs
import nl.dralara.domain.JourneyPart
import nl.dralara.ui.navigate
import routeargs.UserRouteArgs
import routesection.DeleteRouteSection

class UserRouteFragment : UserRouteBaseFragment() {

    private val navArgs by navArgs<UserRouteArgs>()

    override fun onConfirm() {
        // When plannerOptions is null, the return skips navigation entirely.
        navigate(
            UserRouteFragmentDirections.fromOptions(
                viewModel.plannerOptions ?: return
            )
        )
    }

    override fun onViewReady(view: View, initialState: Boolean) {
        super.onViewReady(view, initialState)
        viewModel.setUserRoute(navArgs.state)
    }

    @Composable
    override fun DeleteRouteButton() {
        // No enabled flag or callbacks are passed here.
        DeleteRouteSection()
    }

    override fun onJourneyPart(journeyPart: JourneyPart) {
        navigate(
            UserRouteFragmentDirections.fromOptionsAndJourneyPart(
                viewModel.plannerOptions ?: return,
                journeyPart
            )
        )
    }
}
