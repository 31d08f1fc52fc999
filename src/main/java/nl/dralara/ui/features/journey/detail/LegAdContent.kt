/*
 * Renders an advertisement placed between legs. Unlike AdvertisementContent, it passes the item's
 * extraId unchanged, sets wrapped = false and adds no modifier.
 */
package nl.dralara.ui.features.journey.detail

import androidx.compose.runtime.Composable

internal class LegAdContent(private val journey: JourneyDetailFragment) : @Composable (JourneyItem.LegAdvertisement) -> Unit {
    @Composable
    override fun invoke(legAd: JourneyItem.LegAdvertisement) {
        journey.adsManager.showAdView(
            advertisementParameters = legAd.advertisementParameters,
            extraId = legAd.extraId,
            wrapped = false
        )
    }
}
