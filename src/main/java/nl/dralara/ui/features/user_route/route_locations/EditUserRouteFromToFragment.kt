/*
 * Edit-flow screen for the from and to locations. It seeds the location holder from its arguments
 * and forwards a selected journey part or finished planner options to the matching edit
 * directions.
 */
package nl.dralara.ui.features.user_route.route_locations

import android.view.View
import androidx.navigation.fragment.navArgs
import locationargs.EditUserRouteFromToArgs
import nl.dralara.domain.JourneyPart
import nl.dralara.domain.PlannerLocation
import nl.dralara.domain.PlannerOptions
import nl.dralara.ui.navigate

open class EditUserRouteFromToFragment : RouteLocationFragment() {
    private val navArgs by navArgs<EditUserRouteFromToArgs>()

    override fun onViewReady(view: View, initialState: Boolean) {
        // This is done before super.onViewReady, so the base setup already finds the passed from
        // and to locations.
        routeLocations.setLocations(navArgs.from, navArgs.to)
        super.onViewReady(view, initialState)
    }

    override fun onJourneyPartSelected(journeyPart: JourneyPart, otherLocation: PlannerLocation?) {
        // otherLocation is ignored; only the journey part is passed on.
        navigate(EditUserRouteFromToDirections.fromJourneyPart(journeyPart))
    }

    override fun onPlannerOptions(options: PlannerOptions) {
        navigate(EditUserRouteFromToDirections.fromOptions(options))
    }
}
