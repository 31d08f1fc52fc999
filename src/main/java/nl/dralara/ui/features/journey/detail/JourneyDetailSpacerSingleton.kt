/*
 * Holds a composable that takes a LegLine and whose body emits nothing.
 */
package nl.dralara.ui.features.journey.detail

import androidx.compose.runtime.Composable

internal object JourneyDetailSpacerSingleton {
    @Composable
    fun SpacerContent(it: LegLine) {
        }
}
