/*
 * Via-location picker. The field named viewModel is read from navigation arguments and supplies
 * the options and the transition name. On start, the current via label is shown in both the search
 * input and the location field. A picked location either switches the field to the current
 * location, or records a route search and navigates with options whose via is replaced. Address or
 * null picks do nothing inside the selection block.
 */
package nl.dralara.features.ui.user_route.route_locations

import android.view.View
import androidx.navigation.fragment.navArgs
import cd.updateText
import ie.EditRouteViaArgs
import ie.EditRouteViaNavigation
import nl.dralara.domain.PlannerLocation
import nl.dralara.domain.toPlannerLocation
import nl.dralara.services.SearchOrigin
import nl.dralara.services.api.model.ApiLocation
import yd.RouteViaAdapter

class HomeEditUserRouteViaFragment : BaseRouteViaFragment() {
    private val viewModel by navArgs<EditRouteViaArgs>()

    override fun createAdapter() = RouteViaAdapter()

    override fun onLocationSelected(location: ApiLocation?) {
        // The when runs inside the block given to selectLocation, so the conversion to a planner
        // location happens there too.
        selectLocation(location) {
            when (val plannerLocation = location?.toPlannerLocation()) {
                is PlannerLocation.Current -> {
                    locationField.useCurrentLocation()
                }

                is PlannerLocation.Location -> {
                    analyticsContext.trackSearch(
                        origin = SearchOrigin.Route,
                        fromLocation = location,
                    )

                    navigate(
                        EditRouteViaNavigation.viaAction(viewModel.options.copy(via = plannerLocation), viewModel.transitionName),
                        listOf(binding.transitionView to viewModel.transitionName),
                    )
                }

                is PlannerLocation.Address -> Unit
                null -> Unit
            }
        }
    }

    override fun onViewCreated(view: View, restored: Boolean) {
        if (!viewModel.transitionName.isNullOrBlank()) {
            postponeTransition()

            binding.transitionView.transitionName = viewModel.transitionName
        }

        // A null via or label becomes "", which clears both the input and the location field.
        val text = viewModel.options.via?.label.orEmpty()
        binding.locationSearchInput.updateText(text)
        locationField.setLocationText(text)

        super.onViewCreated(view, restored)
    }
}
