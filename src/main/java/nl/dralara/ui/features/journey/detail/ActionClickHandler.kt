/*
 * Click callback for a journey segment action. It only logs analytics and makes no other call on
 * the fragment.
 */
package nl.dralara.ui.features.journey.detail

import nl.dralara.R

internal class ActionClickHandler(
    private val fragment: JourneyDetailFragment,
    private val items: List<JourneyItem>,
    private val item: JourneyItem,
) : () -> Unit {
    override fun invoke() = onActionClick()

    private fun onActionClick() {
        // Position is the index of the first element equal to item, or -1 if there is none.
        // listCount is items.size.
        fragment.analyticsService.logSelection(
            actionEventId = R.string.analytics_event_action_select_journey_segment_action,
            position = items.indexOf(item),
            listCount = items.size,
        )
    }
}
