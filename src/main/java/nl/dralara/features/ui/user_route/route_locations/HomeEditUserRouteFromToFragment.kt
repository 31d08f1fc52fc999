/*
 * Opens the location search for origin and destination taken from the navigation arguments. When
 * the planner options change, it navigates on with them, using the argument transition name for
 * the shared transitionView.
 */
package nl.dralara.features.ui.user_route.route_locations

import android.view.View
import androidx.navigation.fragment.navArgs
import ie.EditRouteFromToArgs
import ie.EditRouteFromToNavigation
import nl.dralara.domain.PlannerOptions
import xd.RouteFromToBinding

open class HomeEditUserRouteFromToFragment : BaseRouteLocationFragment() {
    private val args by navArgs<EditRouteFromToArgs>()

    override fun onOptionsChanged(options: PlannerOptions) {
        // The name comes straight from args, not from the view, and is passed even when it is null
        // or blank.
        navigate(
            EditRouteFromToNavigation.fromToAction(options, args.transitionName),
            listOf((binding as RouteFromToBinding).transitionView to args.transitionName),
        )
    }

    override fun onViewCreated(view: View, restored: Boolean) {
        if (!args.transitionName.isNullOrBlank()) {
            postponeTransition()

            (binding as RouteFromToBinding).transitionView.transitionName = args.transitionName
        }

        // openSearch is called here without a withFocus argument, before super.onViewCreated.
        searchNavigator.openSearch(args.origin, args.destination)

        super.onViewCreated(view, restored)
    }
}
