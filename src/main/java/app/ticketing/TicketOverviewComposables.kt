/*
 * Supplies a centred, full-width count title for use as lazy list item content, plus an editor
 * preview of TicketOverviewList.
 */
package app.ticketing

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import app.theme.AppTheme
import ui.components.nativecomposable.Text

object TicketOverviewComposables {
    /**
     * Typed with a LazyItemScope receiver so it can be handed directly to a lazy list as an item's
     * content.
     */
    val itemContent: @Composable LazyItemScope.() -> Unit = {
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = app.R.string.ticket_overview_item_count_title,
            textAlign = TextAlign.Center,
            color = AppTheme.colors.textSecondary,
        )
    }

    @Preview(showBackground = true)
    @Composable
    @Suppress("ktlint:standard:function-naming")
    private fun TicketOverviewListPreview() {
        // Shows the valid tab with no items, no title, an empty query and no-op callbacks, so the
        // preview needs no data or handlers.
        TicketOverviewList(
            tickets =
                TicketOverviewTab(
                    items = emptyList(),
                    title = null,
                ),
            ticketStatus = TicketStatus.Valid,
            onProductClick = {},
            onShowCodeClick = {},
            onValidityDetailsClick = {},
            searchQuery = TextFieldValue(""),
            onSearchQueryChange = {},
            onSearchClearClick = {},
        )
    }
}
