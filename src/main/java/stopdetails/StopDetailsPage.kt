/*
 * Draws a stop's departures as tabs above a horizontal pager. The tab index and the page index are
 * both positions in modePreferences, so the order of that list decides which mode each page shows.
 * The caller owns the pager state: tabs only ask it to scroll, and the selected tab follows its
 * currentPage. Each page looks up its mode in viewState.departures, renders advertisements through
 * the caller's onRenderAd and renders departures through DepartureRow.
 */
package stopdetails

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.android.util.getColor
import app.theme.AppTheme
import app.theme.DimenTokens
import kotlinx.coroutines.launch
import nl.dralara.R
import nl.dralara.domain.ModalityPart
import nl.dralara.services.api.model.ApiAdvertisementParameters
import nl.dralara.services.api.model.ApiTimetableRequest
import ui.components.nativecomposable.NTText
import ui.stopdetails.StopDetailsListItem
import ui.stopdetails.StopDetailsState

/**
 * The departures of a stop, one tab and page per mode in [modePreferences]' order; a page lists
 * its departures and ads within [maxHeight]. A departure opens its timetable only when
 * [onTimetableClick] is given and the departure has a cluster code.
 */
@Composable
fun StopDetailsPage(
    modePreferences: List<ModalityPart>,
    maxHeight: Dp,
    viewState: StopDetailsState,
    pagerState: PagerState,
    onRenderAd: @Composable (ApiAdvertisementParameters) -> Unit,
    onTimetableClick: ((ApiTimetableRequest, String) -> Unit)?,
) {
    // The scope is tied to this composable, so a running tab scroll animation is cancelled when
    // the page leaves composition.
    val scope = rememberCoroutineScope()
    Column(modifier = Modifier.fillMaxWidth()) {
        // The caller's PagerState must not report more pages than modePreferences has entries,
        // because each page indexes that list by its page number.
        TabRow(selectedTabIndex = pagerState.currentPage) {
            modePreferences.forEachIndexed { index, mode ->
                Tab(
                    selected = pagerState.currentPage == index,
                    onClick = { scope.launch { pagerState.animateScrollToPage(index) } },
                    text = { NTText(textRes = mode.textRes) },
                )
            }
        }
        // A mode with no entry in departures shows an empty list, since orEmpty turns the missing
        // value into one. The fixed maxHeight gives the LazyColumn inside a bounded height to
        // scroll within.
        HorizontalPager(state = pagerState, modifier = Modifier.height(maxHeight)) { page ->
            val items = viewState.departures[modePreferences[page]].orEmpty()
            LazyColumn(modifier = Modifier.fillMaxWidth()) {
                // No key is given, so rows are identified by their position in the list.
                items(items) { item ->
                    when (item) {
                        is StopDetailsListItem.Advertisement -> onRenderAd(item.advertisementParameters)
                        is StopDetailsListItem.Departure -> DepartureRow(item, onTimetableClick)
                    }
                }
            }
        }
    }
}

@Composable
private fun DepartureRow(
    departure: StopDetailsListItem.Departure,
    onTimetableClick: ((ApiTimetableRequest, String) -> Unit)?,
) {
    // Copying the value to a local lets the null check below smart-cast it for use inside the
    // click lambda.
    val clusterCode = departure.clusterCode
    // Both conditions must hold. For example, a departure with a cluster code but a null
    // onTimetableClick gets a plain Modifier, so the row has no click handling.
    val modifier = if (onTimetableClick != null && clusterCode != null) {
        Modifier.clickable { onTimetableClick(departure.timetableRequest, clusterCode) }
    } else {
        Modifier
    }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = DimenTokens.dimension07, vertical = DimenTokens.dimension04),
        horizontalArrangement = Arrangement.spacedBy(DimenTokens.dimension04),
    ) {
        Column {
            // A cancelled departure keeps its planned time but draws it in the error colour.
            NTText(
                text = departure.time.planned,
                color = if (departure.isCancelled) AppTheme.colors.error else AppTheme.colors.onBackground,
            )
            val delay = departure.time.delay
            // The delay is hidden for a cancelled departure even when one is set.
            if (delay != null && !departure.isCancelled) {
                NTText(text = delay.text, color = AppTheme.colors.error)
            }
        }
        // weight(1f) gives this column the width left after the time column and platform, so a
        // long title wraps instead of pushing the platform out.
        Column(modifier = Modifier.weight(1f)) {
            NTText(text = departure.title, style = AppTheme.typography.boldMedium)
            NTText(text = departure.detail, style = AppTheme.typography.regularSmall)
            departure.message?.let { message ->
                NTText(text = message, style = AppTheme.typography.regularSmall, color = departure.messageColor.getColor())
            }
        }
        // An empty platform string is treated like null, so no empty text is laid out.
        departure.platform?.takeIf { it.isNotEmpty() }?.let { platform ->
            NTText(text = platform, color = departure.platformColor.getColor())
        }
    }
    // The divider is emitted after the Row, so every departure, including the last, is followed by
    // one.
    HorizontalDivider()
}

/**
 * Shown instead of the pager when the stop has no departures in any mode.
 */
@Composable
fun EmptyView() {
    NTText(
        modifier = Modifier.padding(DimenTokens.dimension07),
        textRes = R.string.stop_details_no_departures,
    )
}
