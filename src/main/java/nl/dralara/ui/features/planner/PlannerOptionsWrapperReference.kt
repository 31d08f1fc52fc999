/*
 * Function object that wraps planner options in a PlannerAction.Options.
 */
package nl.dralara.ui.features.planner

import nl.dralara.domain.PlannerOptions

private object PlannerOptionsWrapperReference : (PlannerOptions) -> PlannerAction.Options {
    override fun invoke(options: PlannerOptions): PlannerAction.Options = PlannerAction.Options(options)
}
