/*
 * Picks the from and to points of a new route. The shared from-to view model is seeded from the
 * navigation arguments before the base setup runs. A pick then leaves the screen either to edit
 * one journey part or with the completed planner options.
 */
package nl.dralara.ui.features.search.route

import android.view.View
import androidx.navigation.fragment.navArgs
import navigation.navigate
import navigationargs.RouteFromToFragmentArgs
import nl.dralara.domain.JourneyPart
import nl.dralara.domain.PlannerLocation
import nl.dralara.domain.PlannerOptions

open class RouteFromToFragment : RouteFromToViaBaseFragment() {
    private val args: RouteFromToFragmentArgs by navArgs()

    override fun onViewReady(view: View, initialState: Boolean) {
        // Must precede super.onViewReady so the base sees the argument state.
        fromToViewModel.initialize(args.plannerOptions, args.journeyPart)
        super.onViewReady(view, initialState)
    }

    override fun applyLocation(
        journeyPart: JourneyPart,
        otherLocation: PlannerLocation?,
    ) {
        // otherLocation is not forwarded; the destination receives only the journey part.
        navigate(RouteFromToFragmentDirections.actionJourneyPart(journeyPart = journeyPart))
    }

    override fun selectionComplete(plannerOptions: PlannerOptions) {
        navigate(RouteFromToFragmentDirections.actionPlannerOptions(plannerOptions = plannerOptions))
    }
}
