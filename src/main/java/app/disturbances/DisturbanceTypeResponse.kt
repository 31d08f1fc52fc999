package app.disturbances

import nl.dralara.ui.features.disturbances.DisturbanceListItem

/**
 * Api response for a type of disturbance
 */
data class DisturbanceTypeResponse(
    val totalDisturbances: Int,
    val disturbances: List<DisturbanceListItem>
)
