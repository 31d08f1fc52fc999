/*
 * Lets the user edit an existing user route through BaseUserRouteFragment's hooks. Planner options
 * arrive as navigation arguments and go to the view model once the view is ready. The location and
 * options hooks then navigate with the view model's current options. Finishing the edit only
 * dismisses the keyboard and leaves the screen where it is.
 */
package nl.dralara.ui.features.home.edit.route

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.fragment.navArgs
import ui.components.custom.DeleteButtonWithDialog
import app.android.util.dismissKeyboard
import app.planner.userroute.EditUserRouteFragmentArgs
import navigation.navigate
import nl.dralara.R
import nl.dralara.domain.JourneyPart

class EditUserRouteFragment : BaseUserRouteFragment() {

    private val args: EditUserRouteFragmentArgs by navArgs()

    @Composable
    override fun DeleteRouteButton() {
        // The button shows only when the passed-in options hold a user route with a route id.
        val hasRoute = args.plannerOptions.userRoute?.routeId != null
        DeleteButtonWithDialog(
            isVisible = hasRoute,
            buttonContentDescription = stringResource(R.string.removeRoute),
            dialogTitle = stringResource(R.string.removeRouteMsg),
            positiveButtonClick = ::deleteRoute
        )
    }

    override fun navigateAfterCompletion() {
        dismissKeyboard()
    }

    override fun navigateToLocations(journeyPart: JourneyPart) {
        // Does nothing while the view model has no options yet.
        viewModel.options?.let {
            navigate(
                EditUserRouteDirections.actionToLocations(
                    plannerOptions = it,
                    journeyPart = journeyPart
                )
            )
        }
    }

    override fun resetPlannerOptions() {
        viewModel.options?.let {
            navigate(
                EditUserRouteDirections.actionToEditOptions(
                    plannerOptions = it
                )
            )
        }
    }

    override fun onViewReady(view: View, initialState: Boolean) {
        super.onViewReady(view, initialState)
        // Runs after the base setup so the view model is seeded with the argument's options. Until
        // then options may be null and the navigation hooks do nothing.
        viewModel.initOptions(args.plannerOptions)
    }

    private fun deleteRoute() =
        viewModel.deleteRoute()
}
