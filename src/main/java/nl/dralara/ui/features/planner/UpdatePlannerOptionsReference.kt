/*
 * Function object that forwards each result to the view model's updatePlannerOptions.
 */
package nl.dralara.ui.features.planner

import nl.dralara.domain.Result

private class UpdatePlannerOptionsReference(
    private val viewModel: PlannerViewModel,
) : (Result) -> Set<PlannerAction> {
    override fun invoke(result: Result): Set<PlannerAction> = viewModel.updatePlannerOptions(result)
}
