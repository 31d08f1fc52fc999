/*
 * Keeps a composable lambda that renders a leg advertisement by passing its advertisement
 * parameters to adSlot.
 */
package nl.dralara.ui.features.journey.detail

import ads.adSlot
import androidx.compose.runtime.Composable

object JourneyLegItemLambda {
    val content: @Composable (JourneyItem.LegAdvertisement) -> Unit = { renderLeg(it) }

    @Composable
    private fun renderLeg(advertisement: JourneyItem.LegAdvertisement) {
        adSlot(advertisement.advertisementParameters)
    }
}
