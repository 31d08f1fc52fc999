/*
 * Renders the journeyData2 cell and then the journeyData3 cell in the caller's row, each with a
 * state derived from the same expanded flag.
 */
package nl.dralara.ui.features.planner

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

class PlannerJourneyDataViewContent(
    private val journey: PlannerItem.JourneyItem,
    private val expanded: Boolean,
) {
    @Composable
    fun renderJourneyDataView(scope: RowScope) {
        JourneyDataRow(
            rowData = journey.journeyData2,
            rowState = journey.journeyData2.rowState(expanded),
        )
        JourneyDataRow(
            rowData = journey.journeyData3,
            rowState = journey.journeyData3.rowState(expanded),
        )
    }
}
