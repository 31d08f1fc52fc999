package nl.dralara.ui.features.planner

import nl.dralara.services.preferences.PlannerSettings

/**
 * Index 0 to 4 maps to duration, transfers, price, occupancy and start platform. An index is read
 * only when its setting is enabled. The first three visible entries are returned, padded with
 * Empty.
 */
fun List<JourneyData>.selectModalities(
    settings: PlannerSettings,
): Triple<JourneyData, JourneyData, JourneyData> {
    val visibleModalities = listOfNotNull(
        if (settings.durationEnabled) this[0] else null,
        if (settings.transfersEnabled) this[1] else null,
        if (settings.priceEnabled) this[2] else null,
        if (settings.occupancyEnabled) this[3] else null,
        if (settings.startPlatformEnabled) this[4] else null,
    )

    // If only 2 modalities are enabled, position them at outer corners
    val filledModalities = when (visibleModalities.size) {
        // For example, with price and occupancy enabled this returns (price, Empty, occupancy).
        2 -> listOf(visibleModalities[0], JourneyData.Empty, visibleModalities[1])
        else -> visibleModalities + listOf(JourneyData.Empty, JourneyData.Empty, JourneyData.Empty)
    }

    return Triple(
        filledModalities[0],
        filledModalities[1],
        filledModalities[2],
    )
}
