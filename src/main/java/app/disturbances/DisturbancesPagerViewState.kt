package app.disturbances

import nl.dralara.domain.Calamity
import nl.dralara.domain.Result
import nl.dralara.ui.features.disturbances.DisturbanceListItem

/**
 * Representation of the result state to render for the two disturbance categories.
 */
data class DisturbancesPagerViewState(
    val calamity: Calamity?,
    val planned: Result<DisturbanceTypeResponse>,
    val unplanned: Result<DisturbanceTypeResponse>,
    val searchResult: Result<List<DisturbanceListItem>>
) {

    /**
     * Amount of unplanned disturbances in the current
     * [unplanned] response.
     */
    val unplannedCount = unplanned.value?.totalDisturbances ?: 0

    /**
     * Amount of planned disturbances in the current [planned] response.
     */
    val plannedCount = planned.value?.totalDisturbances ?: 0
}
