/*
 * Callback for expanding or collapsing a journey info item. It logs a selection with the item's
 * index in the given list (-1 if absent), the list size and the new expanded state.
 */
package nl.dralara.ui.features.journey.detail

import nl.dralara.R

internal class JourneyStateChangeHandler(
    private val fragment: JourneyDetailFragment,
    private val items: List<JourneyItem>,
    private val item: JourneyItem,
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) = onSelectionChanged(isExpanded = p1)

    private fun onSelectionChanged(isExpanded: Boolean) {
        fragment.analyticsService.logSelection(
            actionEventId = R.string.analytics_event_action_select_journey_info_item,
            position = items.indexOf(item),
            listCount = items.size,
            isExpanded = isExpanded,
        )
    }
}
