/*
 * Edit-flow picker for the via location. It pre-fills the label and field from the incoming
 * options. After a location is saved, the choice is routed by kind: current location fills the
 * field, a concrete location goes back as options with the new via, and addresses or null show an
 * alert.
 */
package nl.dralara.ui.features.user_route.route_locations

import analytics.RouteType
import android.view.View
import androidx.navigation.fragment.navArgs
import app.android.util.displayAlert
import locationargs.EditUserRouteViaArgs
import locationpicker.setLocationText
import nl.dralara.domain.PlannerLocation
import nl.dralara.domain.toPlannerLocation
import nl.dralara.services.api.model.ApiLocation
import nl.dralara.ui.navigate

class EditUserRouteViaFragment : LocationPickerFragment() {

    private val navArgs by navArgs<EditUserRouteViaArgs>()

    override fun onViewReady(view: View, initialState: Boolean) {
        // When no via is set, the elvis operator substitutes an empty label.
        val label = navArgs.options.via?.label ?: ""
        setLocationLabel(label)
        locationField.setLocationText(label)

        // The label and field text are set before the base setup runs.
        super.onViewReady(view, initialState)
    }

    override fun onSelectLocation() {
        navigate(EditUserRouteViaDirections.forLocationSelection())
    }

    override fun onLocationChosen(location: ApiLocation?) {
        saveLocation(location) {
            // The conversion is done inside the save callback, so it happens only once
            // saveLocation invokes it.
            when (val plannerLocation = location?.toPlannerLocation()) {
                is PlannerLocation.Current -> locationField.useCurrentLocation()
                is PlannerLocation.Location -> {
                    // Only concrete locations are logged, and only on this path.
                    analyticsEvents.logLocationSelected(RouteType.Route, location)
                    // copy keeps every other option and replaces only via.
                    navigate(
                        EditUserRouteViaDirections.fromOptions(
                            navArgs.options.copy(via = plannerLocation)
                        )
                    )
                }
                is PlannerLocation.Address -> displayAlert()
                // A null location, or one that did not convert, ends in the same alert as an
                // address.
                null -> displayAlert()
            }
        }
    }
}
