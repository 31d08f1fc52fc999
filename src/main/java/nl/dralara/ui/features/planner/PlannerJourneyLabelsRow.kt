/*
 * Builds the second journey row: the leg icons first, then a container holding the journeyData2
 * and journeyData3 cells.
 */
package nl.dralara.ui.features.planner

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import ui.components.custom.LegIconsRow
import ui.components.nativecomposable.parseIconType

class PlannerJourneyLabelsRow(
    private val journey: PlannerItem.JourneyItem,
    private val expanded: Boolean,
) {
    @Composable
    fun renderJourneyLabelsRow(scope: RowScope) {
        ui.components.custom.LegIconsRow(
            legIcons = journey.legIcons.mapNotNull(::parseIconType),
        )
        JourneyDataViewContainer {
            PlannerJourneyDataViewContent(
                journey = journey,
                expanded = expanded,
            ).renderJourneyDataView(this)
        }
    }
}
