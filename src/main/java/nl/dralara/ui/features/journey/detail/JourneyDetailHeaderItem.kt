/*
 * Lazy-list header item that renders JourneyDetailTopItems from the current JourneyViewState and
 * the showMap and showInfo flags. Each header callback is a lambda that delegates to a private
 * method, and that method takes the fragment explicitly. As a result, every price, action, URL and
 * disturbance click ends in a call on JourneyDetailFragment. The fragment is also passed down
 * directly to JourneyDetailTopItems.
 */
package nl.dralara.ui.features.journey.detail

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.DimenTokens
import journey.detail.JourneyDetailTopItems
import journey.detail.JourneyViewState
import nl.dralara.R
import nl.dralara.ui.features.journey.price.JourneyPriceArgs

internal class JourneyDetailHeaderItem(
    private val viewState: JourneyViewState,
    private val showMap: Boolean,
    private val showInfo: Boolean,
    private val fragment: JourneyDetailFragment,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        // Only horizontal padding is applied here. isSaved comes from the view state's cached
        // saved flag, not from a fresh lookup.
        JourneyDetailTopItems(
            modifier = Modifier.padding(horizontal = DimenTokens.horizontalPadding),
            journey = viewState.journeyInfo,
            map = viewState.map,
            banner = viewState.banner,
            message = viewState.message,
            isSaved = viewState.isJourneySavedCache,
            showMap = showMap,
            showInfo = showInfo,
            onPriceClick = { priceInformationId ->
                openPriceInformation(
                    fragment = fragment,
                    priceInformationId = priceInformationId,
                )
            },
            onActionClick = {
                showGenericError(fragment = fragment)
            },
            onUrlClick = { url ->
                openUrl(fragment = fragment, url = url)
            },
            onDisturbanceClick = { disturbanceId ->
                openDisturbance(fragment = fragment, disturbanceId = disturbanceId)
            },
            fragment = fragment,
        )
    }

    /**
     * The price callback already delivers a JourneyPriceArgs, which is passed to openJourneyPrice
     * as is.
     */
    private fun openPriceInformation(
        fragment: JourneyDetailFragment,
        priceInformationId: JourneyPriceArgs,
    ) {
        fragment.openJourneyPrice(priceInformationId)
    }

    /**
     * An action click in the header logs the generic analytics event first and then shows the
     * fragment's error message. No other action is taken.
     */
    private fun showGenericError(fragment: JourneyDetailFragment) {
        fragment.analyticsService.logEventIdOnly(R.string.analytics_event_action_generic)
        fragment.showErrorMessage()
    }

    /**
     * URL clicks from the header are routed to the fragment's banner opener, not to a general link
     * opener.
     */
    private fun openUrl(
        fragment: JourneyDetailFragment,
        url: String,
    ) {
        fragment.openBanner(url)
    }

    /**
     * Header disturbance clicks reach the same fragment call that DisturbanceClickHandler uses.
     */
    private fun openDisturbance(
        fragment: JourneyDetailFragment,
        disturbanceId: String,
    ) {
        fragment.openDisturbance(disturbanceId)
    }
}
