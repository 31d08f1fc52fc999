/*
 * Handles a journey part picked on a planner item: it logs the part's content type, then opens the
 * planner at that part with the item's options.
 */
package nl.dralara.ui.features.home

import nl.dralara.R
import nl.dralara.domain.JourneyPart
import nl.dralara.domain.PlannerLocation
import nl.dralara.domain.PlannerOptions

internal class JourneyPartSelector(
    private val fragment: HomeFragment,
    private val item: HomeItem,
) : (JourneyPart) -> Unit {
    override fun invoke(journeyPart: JourneyPart) {
        with(fragment) {
            analyticsService.logContentType(R.string.taxicentrale_title, journeyPart.analyticsEventContentType)
            val plannerOptions = (item as HomeItem.PlannerItem).plannerOptions

            // Choosing From while the origin is the current location resets from to null, so the
            // planner opens with an empty origin; every other case passes the options unchanged.
            val targetOptions = if (journeyPart == JourneyPart.From && plannerOptions.from is PlannerLocation.Current)
                plannerOptions.copy(from = null) else plannerOptions

            openPlannerWithPart(journeyPart, targetOptions)
        }
    }
}
