/*
 * Lays out one product's detail page as a scrolling column inside a scaffold whose back icon calls
 * onBack. Everything shown comes from viewState; the only state kept here is the ticket count. The
 * count starts at 1 and survives configuration changes and process recreation. Link buttons pass
 * their URL to openUrl, and the buy button hands the current count to navigateTooTicketing.
 */
package calrivik

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.calrivik.CalriVikDetailViewState
import app.theme.AppTheme
import app.theme.DimenTokens
import nl.dralara.R
import ui.components.nativecomposable.ButtonStyle
import ui.components.nativecomposable.IconType
import ui.components.nativecomposable.NTAsyncImage
import ui.components.nativecomposable.NTButton
import ui.components.nativecomposable.NTIconButton
import ui.components.nativecomposable.NTIconOfType
import ui.components.nativecomposable.NTScaffold
import ui.components.nativecomposable.NTText

/**
 * One ticket shop product: its images, name, transport icons, price, validity, description and
 * links, and a count of tickets to buy. "Buy" passes that count on (at least one).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CalriVikDetailScreen(
    viewState: CalriVikDetailViewState,
    openUrl: (String) -> Unit,
    navigateTooTicketing: (count: Int) -> Unit,
    onBack: () -> Unit,
) {
    // The minus button keeps the count at 1 or more, and the plus button has no upper bound.
    var count by rememberSaveable { mutableIntStateOf(1) }

    NTScaffold(
        title = viewState.name,
        navigationIcon = { NTIconButton(onClick = onBack) { NTIconOfType(IconType.Back) } },
    ) {
        // Padding comes after verticalScroll in the chain, so it sits inside the scrolled content
        // and scrolls with it; dimension06 is 20dp for both the padding and the gaps.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(DimenTokens.dimension06),
            verticalArrangement = Arrangement.spacedBy(DimenTokens.dimension06),
        ) {
            // Only the first image is shown, cropped to a full-width box 160dp high; with no
            // images, no box is drawn.
            viewState.imageUrls.firstOrNull()?.let {
                NTAsyncImage(model = it, contentScale = ContentScale.Crop, modifier = Modifier.fillMaxWidth().height(160.dp))
            }
            // dimension01 is 0dp, so the transport icons sit with no gap between them.
            Row(horizontalArrangement = Arrangement.spacedBy(DimenTokens.dimension01)) {
                viewState.icons.forEach { NTIconOfType(it) }
            }
            NTText(text = viewState.name, style = AppTheme.typography.boldMedium)
            // A null summary, and below it a null description, leaves its text out altogether.
            viewState.summary?.let { NTText(text = it) }
            NTText(text = viewState.ticketPriceText, style = AppTheme.typography.boldMedium)
            // Each validity line gets its own text; an empty list shows nothing.
            viewState.validityText.forEach { NTText(text = it) }
            viewState.description?.let { NTText(text = it) }
            viewState.links.forEach { link ->
                NTButton(text = link.description, onClick = { openUrl(link.url) }, style = ButtonStyle.Secondary)
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The button is disabled at 1 and the handler checks again, so 2 goes to 1 but 1
                // stays 1.
                NTButton(text = "−", onClick = { if (count > 1) count-- }, style = ButtonStyle.Secondary, enabled = count > 1)
                NTText(modifier = Modifier.padding(horizontal = DimenTokens.dimension06), text = count.toString())
                NTButton(text = "+", onClick = { count++ }, style = ButtonStyle.Secondary)
            }
            // The count fills the string's format argument, so a count of 3 puts 3 into the label,
            // and a tap passes that same 3 on.
            NTButton(
                text = stringResource(R.string.ticket_shop_buy_tickets, count),
                onClick = { navigateTooTicketing(count) },
            )
        }
    }
}
