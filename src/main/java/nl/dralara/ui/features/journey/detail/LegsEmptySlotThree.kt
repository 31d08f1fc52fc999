/*
 * Holds a composable slot that takes a LegMarkerStyle and draws nothing.
 */
package nl.dralara.ui.features.journey.detail

import androidx.compose.runtime.Composable

private object LegsEmptySlotThree {
    val Slot: @Composable (LegMarkerStyle) -> Unit = {}
}
