/*
 * Counterpart of EditUserRouteFragment on the same base class. It shows no delete button and seeds
 * the view model with the planner options from its navigation arguments. On completion it
 * navigates to a completion screen. Location and option navigation pass the view model's current
 * options and are skipped while those options are null.
 */
package nl.dralara.ui.features.home.edit.route

import android.view.View
import androidx.compose.runtime.Composable
import androidx.navigation.fragment.navArgs
import ui.helpers.emptyComposable
import app.planner.userroute.UserRouteFragmentArgs
import navigation.navigate
import nl.dralara.domain.JourneyPart

class UserRouteFragment : BaseUserRouteFragment() {

    private val args: UserRouteFragmentArgs by navArgs()

    /**
     * Delete is never offered here, so an empty composable fills the slot.
     */
    @Composable
    override fun DeleteRouteButton() =
        emptyComposable()

    override fun navigateAfterCompletion() =
        navigate(
            UserRouteDirections.actionToCompletion()
        )

    override fun navigateToLocations(journeyPart: JourneyPart) {
        viewModel.options?.let {
            navigate(
                UserRouteDirections.actionToLocations(
                    plannerOptions = it,
                    journeyPart = journeyPart
                )
            )
        }
    }

    override fun resetPlannerOptions() {
        viewModel.options?.let {
            navigate(
                UserRouteDirections.actionToRouteOptions(
                    plannerOptions = it
                )
            )
        }
    }

    override fun onViewReady(view: View, initialState: Boolean) {
        super.onViewReady(view, initialState)
        viewModel.apply {
            initOptions(args.plannerOptions)
        }
    }
}
