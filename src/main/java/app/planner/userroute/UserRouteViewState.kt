/*
 * Pairs planner header data with the possibly null user route options for display.
 */
package app.planner.userroute

import app.planner.PlannerHeaderData
import nl.dralara.domain.UserRouteOptions

data class UserRouteViewState(
    val plannerHeaderData: PlannerHeaderData,
    val userRouteOptions: UserRouteOptions?,
)
