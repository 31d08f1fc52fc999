/*
 * Suspending inline wrapper that passes both option sets and the preprocess callback unchanged to
 * the view model's applyPlannerOptions.
 */
package nl.dralara.ui.features.planner

import nl.dralara.domain.PlannerOptions
import nl.dralara.domain.Result

private suspend inline fun applyPlannerOptionsCoroutine(
    viewModel: PlannerViewModel,
    plannerOptions: PlannerOptions,
    refreshOptions: PlannerOptions,
    noinline preprocess: (Result) -> Set<PlannerAction>,
) {
    viewModel.applyPlannerOptions(
        plannerOptions,
        refreshOptions,
        preprocess,
    )
}
