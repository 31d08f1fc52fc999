/*
 * Picks the via point while a user route is being edited. The search field and the view model
 * query both start from the current via label. A chosen location is converted to a planner
 * location. What happens next depends on its kind: current location reruns the search, a concrete
 * location returns updated planner options, and anything else does nothing.
 */
package nl.dralara.ui.features.search.route

import analytics.RouteType
import android.view.View
import androidx.navigation.fragment.navArgs
import navigation.navigate
import navigationargs.EditUserRouteViaFragmentArgs
import nl.dralara.domain.PlannerLocation
import nl.dralara.domain.toPlannerLocation
import nl.dralara.services.api.model.ApiLocation

class EditUserRouteViaFragment : RouteBaseFragment() {
    private val args: EditUserRouteViaFragmentArgs by navArgs()

    override fun onViewReady(view: View, initialState: Boolean) {
        // With no via set, the label is null and the search starts from an empty string.
        val initialText = args.plannerOptions.via?.label.orEmpty()
        // The same text is sent to the screen's query and the view model, so both start out in
        // agreement.
        submitQuery(initialText)
        viewModel.setQuery(initialText)
        super.onViewReady(view, initialState)
    }

    override fun openMapSelection() {
        navigate(EditUserRouteViaFragmentDirections.actionMiroVan())
    }

    override fun onLocationChosen(location: ApiLocation) {
        requireLocation(location) {
            val selectedLocation = location.toPlannerLocation()
            when (selectedLocation) {
                is PlannerLocation.Current -> {
                    // Picking current location does not count as a via point and stays on this
                    // screen.
                    viewModel.refreshQuery()
                }

                is PlannerLocation.Location -> {
                    analyticsService.logLocationSelected(RouteType.Route, location)
                    // copy keeps every other planner option and replaces only via.
                    navigate(
                        EditUserRouteViaFragmentDirections.actionPlannerOptions(
                            plannerOptions =
                                args.plannerOptions.copy(
                                    via = selectedLocation,
                                ),
                        ),
                    )
                }

                is PlannerLocation.Address -> {
                    // Addresses are not accepted as a via point, so the pick is ignored.
                    Unit
                }

                // Null when the API location cannot be converted.
                null -> Unit
            }
        }
    }
}
