/*
 * Seeds the shared route view model with the options from the navigation arguments and turns two
 * user choices, a picked journey part or a changed arrival flag, into navigation actions. Each
 * action carries the current options and the name of transitionView, and that same view goes along
 * as the shared element. When a transition name arrives, the enter transition is postponed and the
 * name is put on transitionView. A route with a routeId also gets the route menu and details. All
 * of this setup runs before super.onViewCreated.
 */
package nl.dralara.features.ui.user_route

import android.view.View
import androidx.navigation.fragment.navArgs
import he.EditUserRouteArgs
import he.EditUserRouteNavigation
import nl.dralara.domain.JourneyPart
import nl.dralara.features.R
import xd.HomeUserRouteBinding

class HomeEditUserRouteFragment : BaseUserRouteFragment() {
    private val args by navArgs<EditUserRouteArgs>()

    /**
     * Does nothing while the view model holds no options yet. Otherwise the transition view and
     * its current name are passed along as the shared-element pair.
     */
    override fun onJourneyPartSelected(journeyPart: JourneyPart) {
        val options = viewModel().options.value ?: return
        navigate(
            EditUserRouteNavigation.journeyPartAction(options, journeyPart, (binding as HomeUserRouteBinding).transitionView.transitionName),
            listOf((binding as HomeUserRouteBinding).transitionView to (binding as HomeUserRouteBinding).transitionView.transitionName),
        )
    }

    override fun onArrivalOptionChanged(arrivalOption: Boolean) {
        // copy replaces only arrivalOption and keeps every other field. The view model value
        // itself stays as it was; the changed options travel only inside the action.
        val options = viewModel().options.value?.copy(arrivalOption = arrivalOption) ?: return

        navigate(
            EditUserRouteNavigation.arrivalOptionAction(options, (binding as HomeUserRouteBinding).transitionView.transitionName),
            listOf((binding as HomeUserRouteBinding).transitionView to (binding as HomeUserRouteBinding).transitionView.transitionName),
        )
    }

    override fun onViewCreated(view: View, restored: Boolean) {
        // This runs before super.onViewCreated, so the options are already in the view model when
        // the base setup runs.
        viewModel().setOptions(args.options)

        // A null or blank name skips the postponement, and transitionView keeps whatever name it
        // already had.
        if (!args.transitionName.isNullOrBlank()) {
            postponeTransition()

            (binding as HomeUserRouteBinding).transitionView.transitionName = args.transitionName
        }

        // Only an existing user route with a routeId gets the menu and details. A null userRoute
        // or a null routeId skips both.
        if (args.options.userRoute?.routeId != null) {
            (binding as HomeUserRouteBinding).toolbar.inflateMenu(R.menu.user_route_menu)
            showRouteDetails()
        }

        super.onViewCreated(view, restored)
    }
}
