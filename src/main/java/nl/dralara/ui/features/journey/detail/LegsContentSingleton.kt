/*
 * Holds a composable lambda drawing the journey header for previewLeg with the default
 * LegMarkerStyle.
 */
package nl.dralara.ui.features.journey.detail

import androidx.compose.runtime.Composable

private object LegsContentSingleton {
    val Content: @Composable () -> Unit = {
        RenderJourneyHeader(previewLeg, LegMarkerStyle.default()) {}
    }
}
