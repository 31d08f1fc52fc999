/*
 * Handles picks on the from/to route screens. A chosen API location is converted and stored on the
 * from-to view model under the given journey part, and contact locations are dropped. Subclasses
 * add argument setup and navigation.
 */
package nl.dralara.ui.features.search.route

import analytics.RouteType
import androidx.fragment.app.viewModels
import navigationargs.CurrentLocationSearchHandler
import nl.dralara.R
import nl.dralara.domain.JourneyPart
import nl.dralara.domain.toPlannerLocation
import nl.dralara.services.api.model.ApiContactLocation
import nl.dralara.services.api.model.ApiLocation
import nl.dralara.ui.features.search.from_to_via.AbstractFromToFragment

abstract class RouteFromToViaBaseFragment : AbstractFromToFragment() {
    /**
     * A getter, so the resource is read on every access rather than stored.
     */
    override val screenNameRes get() = R.string.analytics_screen_name_route

    override val viewModel: CurrentLocationSearchHandler by viewModels()

    override fun onContactLocationChosen(
        contactLocation: ApiContactLocation,
        journeyPart: JourneyPart,
    ) {
        // Contact locations are ignored here
    }

    override fun onLocationChosen(
        location: ApiLocation,
        journeyPart: JourneyPart,
    ) {
        requireLocation(location) {
            val plannerLocation = location.toPlannerLocation()
            // The conversion may return null; nothing is stored in that case.
            if (plannerLocation != null) {
                fromToViewModel.updateLocation(plannerLocation, journeyPart)
            }
        }
        // This call sits outside the requireLocation block, so the pick is logged whether or not
        // the location is stored.
        analyticsService.logLocationSelected(RouteType.Route, location, journeyPart)
    }
}
