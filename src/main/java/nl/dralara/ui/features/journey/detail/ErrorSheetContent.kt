/*
 * Shows the journey detail error body, turning a non-retriable HTTP error into one whose retry
 * action leads to the planner. When that action fires, logAndOpenPlanner writes a debug log line
 * and a warning log line. It then navigates to the planner with the current journey plan id and
 * PlanOrigin.Plan.
 */
package nl.dralara.ui.features.journey.detail

import androidx.compose.runtime.Composable
import components.errorContentBody
import logging.LogLevel
import logging.Logger
import navigation.navigateTo
import nl.dralara.domain.HttpErrorMessage
import nl.dralara.domain.PlanOrigin
import nl.dralara.domain.PlannerInfo
import nl.dralara.ui.components.deprecated_view.ContentStateLayout
import scope.NTContentScope

internal class ErrorSheetContent(private val journey: JourneyDetailFragment) : @Composable (NTContentScope,
    ContentStateLayout.ContentError) -> Unit {

    private fun logAndOpenPlanner(journey: JourneyDetailFragment, error: ContentStateLayout.ContentError) {
        // Each log call runs only when Logger.writer is set, while the navigation below runs
        // regardless.
        Logger.writer?.let { writer ->
            Logger.log(writer, "92:DEBUG_CRASH", "Navigate JourneyDetail to Planner", null, LogLevel.Debug)
        }
        Logger.writer?.let { writer ->
            Logger.log(writer, null, "JourneyDetail error, message = ${error.errorMessage}", null, LogLevel.Warn)
        }
        journey.navigateTo(
            JourneyDetailDirections.factory.toPlanner(
                PlannerInfo(
                    journey.viewModel.journeyPlanId(),
                    PlanOrigin.Plan
                )
            )
        )
    }

    @Composable
    override fun invoke(scope: NTContentScope, error: ContentStateLayout.ContentError) {
        val errorMessage = error.errorMessage
        // Retriable HTTP errors and non-HTTP errors pass through unchanged and keep their own
        // retry behaviour.
        val mappedError =
            if (errorMessage is HttpErrorMessage && !errorMessage.retriable) {
                // The copy keeps the rest of the error, marks it retriable so the body offers an
                // action, and swaps in new action text and icon ids. onRetry logs the original
                // error's message.
                error.copy(
                    errorMessage = errorMessage.copy(
                        retriable = true,
                        actionTextRes = 2132018997,
                        iconRes = 2131231281
                    ),
                    onRetry = {
                        logAndOpenPlanner(journey, error)
                    }
                )
            } else error
        errorContentBody(mappedError)
    }
}
