/*
 * Holds one saved route row of the home edit list and rebuilds PlannerOptions from its stored API
 * options, its own id and its journey count.
 */
package app.home.edit

import nl.dralara.domain.PlannerOptions
import nl.dralara.domain.RoutePreviewAmount
import nl.dralara.domain.UserRouteOptions
import nl.dralara.services.api.model.ApiPlannerOptions

data class HomeEditRouteItem(
    val id: String,
    val icon: String,
    val displayLabel: String? = null,
    val analyticsIndex: Int,
    val analyticsListLength: Int,
    val from: String,
    val to: String,
    val createdBy: String,
    private val apiPlannerOptions: ApiPlannerOptions,
    private val numberOfJourneys: Int,
) : UniqueIdentifiable {
    /**
     * Prefixed like the other item types, so equal raw ids of different kinds give different ids.
     */
    override val uniqueId: String = "HomeEditRouteItem_$id"

    fun toPlannerOptions(): PlannerOptions {
        val plannerOptions = apiPlannerOptions.toPlannerOptions()
        // Only userRoute is replaced, so the converted planner options keep everything else
        // and gain this route's id.
        return plannerOptions.copy(
            userRoute = UserRouteOptions(
                routeId = id,
                routePreviewAmount = RoutePreviewAmount.entries.firstOrNull {
                    // Entries are checked in declaration order for an amount equal to
                    // numberOfJourneys, and a count that no entry carries falls back to Four
                    // instead of failing.
                    it.amount == numberOfJourneys
                } ?: RoutePreviewAmount.Four
            )
        )
    }
}
