/*
 * Pairs the current planner settings with the example journey built from them.
 */
package planner.settings

import nl.dralara.services.preferences.PlannerSettings
import nl.dralara.ui.features.planner.PlannerListItem

data class PlannerSettingsViewState(
    val settings: PlannerSettings,
    val exampleJourney: PlannerListItem.JourneyItem,
)
