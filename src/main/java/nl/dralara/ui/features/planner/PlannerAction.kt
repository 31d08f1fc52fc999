/*
 * Describes planner requests: paging from a previous response through a URL and time slot, or a
 * fresh search with new options. Both carry mutable options.
 */
package nl.dralara.ui.features.planner

import nl.dralara.domain.PlannerOptions
import nl.dralara.services.api.model.ApiPlanResponse
import app.planner.DepartureTimeSlot

sealed class PlannerAction {
    abstract var options: PlannerOptions

    data class LoadMore(
        val type: DepartureTimeSlot,
        val url: String,
        val previousResponse: ApiPlanResponse,
        override var options: PlannerOptions,
    ) : PlannerAction()

    data class Options(
        override var options: PlannerOptions,
    ) : PlannerAction()
}
