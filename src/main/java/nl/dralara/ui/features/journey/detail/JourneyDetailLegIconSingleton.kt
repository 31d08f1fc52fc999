/*
 * Renders a leg advertisement by handing its advertisement parameters to defaultAdSlot, with no
 * layout of its own.
 */
package nl.dralara.ui.features.journey.detail

import androidx.compose.runtime.Composable
import ads.defaultAdSlot

internal object JourneyDetailLegIconSingleton {
    @Composable
    fun LegIconContent(it: JourneyItem.LegAdvertisement) {
                defaultAdSlot(it.advertisementParameters)
            }
}
