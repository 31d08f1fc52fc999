/*
 * Renders one advertisement item of the journey list through the fragment's adsManager, padded by
 * contentPadding.
 */
package nl.dralara.ui.features.journey.detail

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.DimenTokens.contentPadding

internal class AdvertisementContent(private val journey: JourneyDetailFragment) : @Composable (JourneyItem.Advertisement) -> Unit {
    @Composable
    override fun invoke(advertisement: JourneyItem.Advertisement) {
        // extraId is the advertisementId with a dash in front, so an id of 7 gives "-7". Unlike
        // LegAdContent, this call adds padding and keeps the default wrapping.
        journey.adsManager.showAdView(
            advertisementParameters = advertisement.advertisementParameters,
            modifier = Modifier.padding(contentPadding),
            extraId = "-${advertisement.advertisementId}"
        )
    }
}
