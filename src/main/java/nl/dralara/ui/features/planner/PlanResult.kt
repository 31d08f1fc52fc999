/*
 * Holds planned sections plus optional actions to fetch earlier or later ones; loading() builds an
 * empty placeholder marked as loading.
 */
package nl.dralara.ui.features.planner

import nl.dralara.services.api.model.ApiPlanSection

data class PlanResult(
    val sections: List<ApiPlanSection>,
    val earlier: PlannerAction.LoadMore?,
    val later: PlannerAction.LoadMore?,
    val isLoadingState: Boolean = false,
) {
    companion object {
        fun loading() = PlanResult(emptyList(), null, null, true)
    }
}
