package planner.fromto

import nl.dralara.domain.JourneyPart
import nl.dralara.domain.PlannerOptions

/**
 * From/To values regarding the contacts result.
 */
data class FromToContactsOptions(
    val plannerOptions: PlannerOptions,
    val journeyPart: JourneyPart
)
