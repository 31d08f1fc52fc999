/*
 * Draws a journey leg line in LegLine.secondaryLine style through JourneyLegLine, as an extension
 * on c_2, with the Modifier passed through r_2.d.
 */
package nl.dralara.ui.features.journey.detail

import C.c_2
import androidx.compose.foundation.layout.r_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object JourneyDetailLegLineContainerSingleton {
    @Composable
    fun c_2.LegLineContainerContent() = JourneyLegLine(r_2.d(Modifier, 0.0f, 1, null), LegLine.secondaryLine)
}
