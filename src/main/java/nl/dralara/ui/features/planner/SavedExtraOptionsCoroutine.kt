/*
 * Publishes the start-up planner options, swapping in stored extra options when the arguments ask
 * for them.
 */
package nl.dralara.ui.features.planner

import app.planner.PlannerFragmentArgs

internal suspend fun savedExtraOptionsCoroutine(
    args: PlannerFragmentArgs,
    viewModel: PlannerViewModel,
) {
    val plannerOptions = args.plannerInfo.plannerOptions
    val updatedOptions = if (args.plannerInfo.useSavedExtraOptions) {
        plannerOptions.copy(
            extraOptions = viewModel.extraPlannerOptionsService.getOptions(),
        )
    } else {
        plannerOptions
    }

    // postValue lets this run off the main thread and delivers the value later.
    viewModel.plannerOptionsLiveDataInternal.postValue(updatedOptions)
}
