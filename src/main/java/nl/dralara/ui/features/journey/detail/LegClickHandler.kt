/*
 * Journey leg click callback that logs a segment selection with the item's position, then opens
 * the leg for the received id.
 */
package nl.dralara.ui.features.journey.detail

import nl.dralara.R

internal class LegClickHandler(
    private val fragment: JourneyDetailFragment,
    private val items: List<JourneyItem>,
    private val item: JourneyItem,
) : (String) -> Unit {
    override fun invoke(p1: String) = onLegClick(legId = p1)

    private fun onLegClick(legId: String) {
        // The position is -1 when item is not found in items.
        fragment.analyticsService.logSelection(
            actionEventId = R.string.analytics_event_action_select_journey_segment,
            position = items.indexOf(item),
            listCount = items.size,
        )
        fragment.openJourneyLeg(legId = legId)
    }
}
