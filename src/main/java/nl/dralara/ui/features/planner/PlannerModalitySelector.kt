/*
 * Picks which journey data goes into three display slots, based on the enabled planner settings,
 * and pads empty slots with JourneyData.Empty.
 */
package nl.dralara.ui.features.planner

import nl.dralara.services.preferences.PlannerSettings

fun selectModalities(
    journeyData: List<JourneyData>,
    settings: PlannerSettings,
): Triple<JourneyData, JourneyData, JourneyData> {
    val visibleModalities = listOfNotNull(
        if (settings.durationEnabled) journeyData[0] else null,
        if (settings.transfersEnabled) journeyData[1] else null,
        if (settings.priceEnabled) journeyData[2] else null,
        if (settings.occupancyEnabled) journeyData[3] else null,
        if (settings.startPlatformEnabled) journeyData[4] else null,
    )

    // If only 2 modalities are enabled, position them at outer corners
    val filledModalities = when (visibleModalities.size) {
        // With three or more entries the first three are kept, so later enabled ones are dropped.
        // With one, it gets [a, Empty, Empty]. With none, all three slots are Empty.
        2 -> listOf(visibleModalities[0], JourneyData.Empty, visibleModalities[1])
        else -> visibleModalities + listOf(JourneyData.Empty, JourneyData.Empty, JourneyData.Empty)
    }

    return Triple(
        filledModalities[0],
        filledModalities[1],
        filledModalities[2],
    )
}
