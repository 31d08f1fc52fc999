/*
 * Opens the location search for the origin and destination in the navigation arguments, without
 * focus. When the options change, it navigates on with them, pairing transitionView with the
 * argument transition name for the shared transition.
 */
package nl.dralara.features.ui.user_route.route_locations

import android.view.View
import androidx.navigation.fragment.navArgs
import ie.RouteFromToArgs
import ie.RouteFromToNavigation
import nl.dralara.domain.PlannerOptions
import xd.RouteFromToBinding

open class RouteFromToFragment : BaseRouteLocationFragment() {
    private val args by navArgs<RouteFromToArgs>()

    override fun onOptionsChanged(options: PlannerOptions) {
        // args.transitionName is used as given, with no blank check, for both the action and the
        // shared-element pair.
        navigate(
            RouteFromToNavigation.fromToAction(options, args.transitionName),
            listOf((binding as RouteFromToBinding).transitionView to args.transitionName),
        )
    }

    override fun onViewCreated(view: View, restored: Boolean) {
        if (!args.transitionName.isNullOrBlank()) {
            postponeTransition()

            (binding as RouteFromToBinding).transitionView.transitionName = args.transitionName
        }

        // withFocus = false opens the search without moving focus to it.
        searchNavigator.openSearch(args.origin, args.destination, withFocus = false)

        super.onViewCreated(view, restored)
    }
}
