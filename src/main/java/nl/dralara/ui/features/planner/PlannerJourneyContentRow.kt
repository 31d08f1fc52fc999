/*
 * Fills the first journey row with the departure/arrival text and the journeyData1 cell, whose
 * state follows the expanded flag.
 */
package nl.dralara.ui.features.planner

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class PlannerJourneyContentRow(
    private val journey: PlannerItem.JourneyItem,
    private val expanded: Boolean,
) {
    @Composable
    fun renderJourneyContentRow(scope: RowScope) {
        // weight(1f) gives the text all the width left after the unweighted data cell is measured,
        // so journeyData1 sits at the row's end.
        val firstCellModifier =
            with(scope) {
                Modifier.weight(1f)
            }
        JourneyDepartureArrivalText(
            journeyDepartureArrivalRowContent = journey.departureArrivalTextRow,
            modifier = firstCellModifier,
        )
        JourneyDataRow(
            rowData = journey.journeyData1,
            rowState = journey.journeyData1.rowState(expanded),
        )
    }
}
