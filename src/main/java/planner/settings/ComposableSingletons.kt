/*
 * Holds fixed composable lambdas: one shows the speed settings card expanded with the default
 * speed sliders, another shows the max-time card expanded and enabled with the default time
 * sliders, and both pass change callbacks that ignore their input.
 */
package planner.settings

import C.i_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import nl.dralara.database.entity.JourneyMileModality

object ComposableSingletons {
    val lambda1: @Composable i_2.() -> Unit = {}

    val lambda2: @Composable () -> Unit = {
        collapsibleSpeedSettingsCard(
            speedsPerModality = JourneyMileModality.Companion.defaultSpeedSliders,
            onSpeedsPerModalityChanged = remember { { _: Float, _: JourneyMileModality -> } },
            speedsExpanded = true,
        )
    }

    val lambda3: @Composable () -> Unit = {
        collapsibleMaxTimeSettingsCard(
            maxTimesPerModality = JourneyMileModality.Companion.defaultTimeSliders,
            maxModalityTimeExpanded = true,
            onMaxTimeModalityChanged = remember { { _: Float, _: JourneyMileModality -> } },
            onMaxModalityTimeEnabledChanged = remember { { _: Boolean -> } },
            maxModalityTimeEnabled = true,
        )
    }
}
