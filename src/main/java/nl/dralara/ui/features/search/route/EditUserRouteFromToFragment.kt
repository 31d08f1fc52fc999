/*
 * Edits the from and to points of a saved user route. The shared from-to view model is seeded from
 * the navigation arguments before the base setup runs. Picks then leave the screen in one of two
 * ways: with a journey part, to edit that endpoint, or with the finished planner options.
 */
package nl.dralara.ui.features.search.route

import android.view.View
import androidx.navigation.fragment.navArgs
import navigation.navigate
import navigationargs.EditUserRouteFromToFragmentArgs
import nl.dralara.domain.JourneyPart
import nl.dralara.domain.PlannerLocation
import nl.dralara.domain.PlannerOptions

open class EditUserRouteFromToFragment : RouteFromToViaBaseFragment() {
    private val args: EditUserRouteFromToFragmentArgs by navArgs()

    override fun onViewReady(view: View, initialState: Boolean) {
        // Runs before super.onViewReady, so the view model already holds the argument values when
        // the base setup runs.
        fromToViewModel.initialize(args.plannerOptions, args.journeyPart)
        super.onViewReady(view, initialState)
    }

    override fun applyLocation(
        journeyPart: JourneyPart,
        otherLocation: PlannerLocation?,
    ) {
        // Only the journey part is forwarded; otherLocation is not used here.
        navigate(EditUserRouteFromToFragmentDirections.actionJourneyPart(journeyPart = journeyPart))
    }

    override fun selectionComplete(plannerOptions: PlannerOptions) {
        navigate(EditUserRouteFromToFragmentDirections.actionPlannerOptions(plannerOptions = plannerOptions))
    }
}
