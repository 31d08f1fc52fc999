/*
 * Picks the via location of a route. Options and the transition name come from the navigation
 * arguments held in viewModel. The via label is written to the search input and the location field
 * before the base setup. A selection is converted to a planner location once, then handled in the
 * block given to selectLocation. Current location switches the field, a plain location is tracked
 * as a route search and navigated with the new via, and addresses or null change nothing.
 */
package nl.dralara.features.ui.user_route.route_locations

import android.view.View
import androidx.navigation.fragment.navArgs
import cd.updateText
import ie.RouteViaArgs
import ie.RouteViaNavigation
import nl.dralara.domain.PlannerLocation
import nl.dralara.domain.toPlannerLocation
import nl.dralara.services.SearchOrigin
import nl.dralara.services.api.model.ApiLocation
import yd.RouteViaAdapter

class RouteViaFragment : BaseRouteViaFragment() {
    private val viewModel by navArgs<RouteViaArgs>()

    override fun createAdapter() = RouteViaAdapter()

    override fun onLocationSelected(location: ApiLocation?) {
        // The conversion happens once, before selectLocation is called; a null location gives a
        // null plannerLocation.
        val plannerLocation = location?.toPlannerLocation()

        selectLocation(location) {
            when (plannerLocation) {
                is PlannerLocation.Current -> {
                    locationField.useCurrentLocation()
                }

                is PlannerLocation.Location -> {
                    analyticsContext.trackSearch(
                        origin = SearchOrigin.Route,
                        fromLocation = location,
                    )

                    navigate(
                        RouteViaNavigation.viaAction(viewModel.options.copy(via = plannerLocation), viewModel.transitionName),
                        listOf(binding.transitionView to viewModel.transitionName),
                    )
                }

                is PlannerLocation.Address -> Unit
                null -> Unit
            }
        }
    }

    override fun onViewCreated(view: View, restored: Boolean) {
        // With no usable name, the transition is not postponed and the view keeps its name.
        if (!viewModel.transitionName.isNullOrBlank()) {
            postponeTransition()

            binding.transitionView.transitionName = viewModel.transitionName
        }

        // orEmpty turns a missing via or label into "", so stale text is replaced with an empty
        // field.
        val text = viewModel.options.via?.label.orEmpty()
        binding.locationSearchInput.updateText(text)
        locationField.setLocationText(text)

        super.onViewCreated(view, restored)
    }
}
