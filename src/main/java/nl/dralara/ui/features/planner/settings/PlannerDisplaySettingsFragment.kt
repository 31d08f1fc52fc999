/*
 * Shows the planner display settings screen in Compose, driven by state observed from the view
 * model, and sends edits back through a guard. Nothing is drawn until the view model's LiveData
 * emits its first value. Each change from the screen goes to handlePlannerSettings. It stores the
 * settings in the view model only when at most three options are enabled, and otherwise shows a
 * toast.
 */
package nl.dralara.ui.features.planner.settings

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.viewModels
import app.android.util.dismissKeyboard
import app.android.util.showToastResource
import app.platform.ResourceService
import app.text.ScheduleFormatter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import nl.dralara.R
import nl.dralara.services.preferences.PlannerSettings
import planner.settings.PlannerSettingsViewModel
import planner.settings.PlannerDisplaySettingsScreen

@AndroidEntryPoint
class PlannerDisplaySettingsFragment : PlannerDisplaySettingsHiltFragment() {

    @Inject
    lateinit var settingsService: ScheduleFormatter

    @Inject
    lateinit var analyticsTracker: ResourceService

    override val screenNameRes: Int = R.string.planner_settings_title

    private val viewModel by viewModels<PlannerSettingsViewModel>()

    @Composable
    override fun ComposableScreen() {
        // The context is read during composition so the callback, which runs later outside
        // composition, can still show the toast.
        val context = LocalContext.current
        val viewState by viewModel.state.observeAsState()
        // While no state has arrived the screen stays empty, and observeAsState recomposes once
        // the view model emits.
        val currentState = viewState ?: return

        PlannerDisplaySettingsScreen(
            plannerSettings = currentState.settings,
            exampleJourney = currentState.exampleJourney,
            onSettingsChanged = { settings ->
                handlePlannerSettings(context, settings)
            },
            onDismiss = { navigateBack() },
        )
    }

    private fun handlePlannerSettings(context: Context, plannerSettings: PlannerSettings) {
        // Rejected settings never reach the view model, so its state stays at the last accepted
        // settings; for example, turning on a fourth option only shows the toast.
        if (plannerSettings.hasAtMostThreeEnabled) {
            viewModel.updateSettings(plannerSettings)
        } else {
            context.showToastResource(R.string.planner_settings_max_three_selected)
        }
    }

    private fun navigateBack() {
        dismissKeyboard()
    }
}
