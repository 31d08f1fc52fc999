package app.planner

import nl.dralara.domain.JourneyMile
import nl.dralara.domain.TargetDateTime

/**
 * Immutable values the planner header is built from, including departure/arrival text in one-line
 * and two-line forms and a count of extra options set away from their defaults.
 */
data class PlannerHeaderData(
    val from: String?,
    val to: String?,
    val via: String?,
    val firstMile: JourneyMile,
    val lastMile: JourneyMile,
    val targetDateTime: TargetDateTime,
    val departureArrivalValue: String?,
    val departureArrivalValueTwoLines: String?,
    val departureArrivalLabel: String,
    val numberOfNonDefaultExtraOptions: Int,
    val showFirstLastMile: Boolean,
)
