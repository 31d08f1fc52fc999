/*
 * Holds Compose lambdas as object-level values, so the same function instances are reused. One
 * draws the centred alerts section header inside a lazy list item. The other draws DeparturesPage
 * with sample data for previews. Both delegate to private objects, so that content is reachable
 * only through these two properties.
 */
package ui.stopdetails

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.theme.AppTheme
import app.theme.DimenTokens
import nl.dralara.R
import ui.components.nativecomposable.Text
import ui.helpers.AdParameters

object StopDetailsSingletons {
    val itemContent: @Composable LazyItemScope.() -> Unit = {
        StopDetailsItemContent.ItemContent(this)
    }

    val previewContent: @Composable () -> Unit = {
        StopDetailsPreviewContent.Content()
    }
}

private object StopDetailsPreviewContent {
    @Composable
    fun Content() {
        // The sample list covers the departure variants: a plain one, a copy with long detail text
        // and a platform, an info entry, an advertisement and an alert.
        val departures = listOf(
            getSampleDeparture(),
            getSampleDeparture().copy(
                detail = "longtextlongte xtlongtextlongte xtlongtextlong textlongtextlongtext",
                platform = "Spoor 1",
            ),
            getSampleInfoDeparture(),
            StopDetailsListItem.Advertisement(AdParameters.getDefaultParameters()),
            getSampleAlertDeparture(),
        )
        // isMockData is true and the ride type callback ignores its arguments, because this only
        // feeds a preview.
        DeparturesPage(
            departures = departures,
            nearbyStops = listOf(getNearbyStop(), getNearbyOther()),
            leaderboardAd = AdParameters.getDefaultAdSlot(),
            onRideTypeChange = { _, _ -> },
            isMockData = true,
        )
    }
}

private object StopDetailsItemContent {
    @Composable
    fun ItemContent(scope: LazyItemScope) {
        // Side and bottom padding use dimension16 and top uses dimension12. The text then fills
        // the width, so centre alignment spans the whole row.
        Text(
            textRes = R.string.departures_alerts_section_header,
            typography = AppTheme.typography.boldXL,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .padding(
                    start = DimenTokens.dimension16,
                    top = DimenTokens.dimension12,
                    end = DimenTokens.dimension16,
                    bottom = DimenTokens.dimension16,
                )
                .fillMaxWidth(),
        )
    }
}
