/*
 * Stop click callback that logs the same segment-selection event as a leg click, using the item's
 * position in items and the list size, then opens the stop for the clicked location id.
 */
package nl.dralara.ui.features.journey.detail

import nl.dralara.R

internal class LocationClickHandler(
    private val fragment: JourneyDetailFragment,
    private val items: List<JourneyItem>,
    private val item: JourneyItem,
) : (String) -> Unit {
    override fun invoke(p1: String) = onClickLocation(clickLocationId = p1)

    private fun onClickLocation(clickLocationId: String) {
        fragment.analyticsService.logSelection(
            actionEventId = R.string.analytics_event_action_select_journey_segment,
            position = items.indexOf(item),
            listCount = items.size,
        )
        fragment.openStop(locationId = clickLocationId)
    }
}
