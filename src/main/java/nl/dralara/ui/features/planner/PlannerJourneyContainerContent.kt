/*
 * Lays out a journey as two rows stacked in the caller's column. The first row holds the
 * departure/arrival text and the first data cell. The second row holds the leg icons and the other
 * data cells, centred vertically. The same journey and expanded flag go to both rows.
 */
package nl.dralara.ui.features.planner

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

class PlannerJourneyContainerContent(
    private val journey: PlannerItem.JourneyItem,
    private val expanded: Boolean,
) {
    @Composable
    fun renderJourneyContainer(scope: ColumnScope) {
        PlannerListItemJourneyDefaultContentContainerRow {
            PlannerJourneyContentRow(
                journey = journey,
                expanded = expanded,
            ).renderJourneyContentRow(this)
        }
        PlannerListItemJourneyDefaultContentContainerRow(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            PlannerJourneyLabelsRow(
                journey = journey,
                expanded = expanded,
            ).renderJourneyLabelsRow(this)
        }
    }
}
