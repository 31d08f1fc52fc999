/*
 * Holds a composable that takes a LegLine and draws nothing.
 */
package nl.dralara.ui.features.journey.detail

import androidx.compose.runtime.Composable

internal object JourneyLegsEmptyLambda {
    val drawEmptyContent: @Composable (LegLine) -> Unit = {}
}
