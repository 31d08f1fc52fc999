/*
 * Supplies the modal body by calling the fragment's JourneyDetailContent with the view state, the
 * map settings and an availability check against the current composition context. It also passes
 * renderers for both kinds of advertisement.
 */
package nl.dralara.ui.features.journey.detail

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import journey.detail.JourneyViewState
import scope.NTContentScope

internal class ModalContent(private val journey: JourneyDetailFragment) : @Composable (NTContentScope,
    JourneyViewState) -> Unit {
    @Composable
    override fun invoke(scope: NTContentScope, viewState: JourneyViewState) {
        // New AdvertisementContent and LegAdContent objects are created on each recomposition, and
        // both read adsManager from the same fragment.
        journey.JourneyDetailContent(
            viewState,
            journey.openStreetMapService.mapSettings(),
            journey.apiAvailabilityService.isAvailable(LocalContext.current),
            AdvertisementContent(journey),
            LegAdContent(journey)
        )
    }
}
