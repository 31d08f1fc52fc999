/*
 * Picks the via point while a new route is being planned. The current via label prefills both the
 * search field and the view model query. After a pick, the location is converted. Current location
 * reruns the query. A concrete location is logged and sent back inside a copy of the planner
 * options. Addresses and failed conversions are ignored.
 */
package nl.dralara.ui.features.search.route

import analytics.RouteType
import android.view.View
import androidx.navigation.fragment.navArgs
import navigation.navigate
import navigationargs.RouteViaFragmentArgs
import nl.dralara.domain.PlannerLocation
import nl.dralara.domain.toPlannerLocation
import nl.dralara.services.api.model.ApiLocation

class RouteViaFragment : RouteBaseFragment() {
    private val args: RouteViaFragmentArgs by navArgs()

    override fun onViewReady(view: View, initialState: Boolean) {
        // A missing via gives an empty starting query instead of null.
        val initialText = args.plannerOptions.via?.label.orEmpty()
        submitQuery(initialText)
        // Keeps the view model query in step with the text shown on screen.
        viewModel.setQuery(initialText)
        super.onViewReady(view, initialState)
    }

    override fun openMapSelection() {
        navigate(RouteViaFragmentDirections.actionMiroVan())
    }

    override fun onLocationChosen(location: ApiLocation) {
        requireLocation(location) {
            val selectedLocation = location.toPlannerLocation()
            when (selectedLocation) {
                is PlannerLocation.Current -> {
                    // Current location stays on this screen and only refreshes the search.
                    viewModel.refreshQuery()
                }

                is PlannerLocation.Location -> {
                    analyticsService.logLocationSelected(RouteType.Route, location)
                    // Only via changes; the other planner options are carried over unchanged.
                    navigate(
                        RouteViaFragmentDirections.actionPlannerOptions(
                            plannerOptions =
                                args.plannerOptions.copy(
                                    via = selectedLocation,
                                ),
                        ),
                    )
                }

                is PlannerLocation.Address -> {
                    // An address pick leaves the screen and options untouched.
                    Unit
                }

                // A failed conversion is ignored silently.
                null -> Unit
            }
        }
    }
}
