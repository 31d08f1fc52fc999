/*
 * Holds a composable that takes a LegLine and emits no content, so nothing is drawn.
 */
package nl.dralara.ui.features.journey.detail

import androidx.compose.runtime.Composable

internal object JourneyDetailLegSpacerSingleton {
    @Composable
    fun LegSpacerContent(it: LegLine) {
            }
}
