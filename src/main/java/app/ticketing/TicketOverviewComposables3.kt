/*
 * Renders a ticket overview tab as a lazy list. When the tab has tickets, the list starts with a
 * search bar and then shows either the tickets that match the current query or an empty-state
 * text, sometimes followed by a button. TicketOverviewList filters the tab's tickets against the
 * search text and passes each match to TicketOverviewTicket. That card stacks an optional payment
 * warning, a header chosen by the ticket's subtype, the ticket's text lines and a validity action
 * row. The caller supplies the search text and every navigation action; the only state kept here
 * is the list's remembered scroll state.
 */
package app.ticketing

import app.theme.AppTheme
import app.theme.DimenTokens
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.items.ActionRowItemDetail
import nl.dralara.R
import nl.dralara.ui.features.ticketing.domain.TicketValidityDetails
import nl.dralara.ui.features.ticketing.domain.TicketValidityText
import ui.components.custom.NTInlineMessage
import widgets.FromToIndicator
import ui.components.nativecomposable.NTDivider
import ui.components.nativecomposable.NTCardClickable
import ui.components.nativecomposable.NTIcon
import ui.components.nativecomposable.IconType
import ui.components.nativecomposable.NTLazyColumn
import ui.components.nativecomposable.NTSubtitleSmall
import ui.components.nativecomposable.NTText
import components.NTTextButton
import ui.components.nativecomposable.NTSearchBar
import androidx.compose.foundation.lazy.rememberLazyListState

/**
 * Builds the list for one tab from the caller's search value. It decides between the ticket cards
 * and an empty state, and only forwards the callbacks to each card.
 */
@Composable
fun TicketOverviewList(
    tabTickets: TicketOverviewTab,
    ticketOverviewType: TicketStatus,
    openTicketDetail: (String) -> Unit,
    openValidityFragment: (TicketValidityDetails) -> Unit,
    openSupport: (String) -> Unit,
    searchTextFieldValue: TextFieldValue,
    onSearchQueryChange: (TextFieldValue) -> Unit,
    onCalriVikButtonClicked: () -> Unit,
) {
    // The scroll state is remembered inside this composable, so it survives recomposition only
    // while this list stays in the composition.
    NTLazyColumn(
        state = rememberLazyListState(),
        verticalArrangement = Arrangement.spacedBy(DimenTokens.dimension05),
        horizontalAlignment = Alignment.CenterHorizontally,
        contentPadding = PaddingValues(DimenTokens.dimension07),
    ) {
        // The search bar is added only when the tab holds at least one ticket, so an empty tab
        // never shows it, even if the query text is not blank.
        when {
            // Step 1: Show the search bar
            tabTickets.tickets.isNotEmpty() -> {
                item(key = "searchBar") {
                    // Typing is reported through onSearchQueryChange, and the caller must feed the
                    // new value back as searchTextFieldValue for the filter below to change.
                    NTSearchBar(
                        textFieldValue = searchTextFieldValue,
                        modifier = Modifier.padding(bottom = DimenTokens.dimension05),
                        onSearchQueryChange = onSearchQueryChange,
                        placeholder = 2132019291,
                    )
                }
            }
            else -> {}
        }

        // Step 2: Filter the items
        val filteredItems = tabTickets.tickets.filter {
            // A blank query keeps every ticket; otherwise matchesQuery decides per ticket. For
            // example, three tickets with query "" give three cards.
            searchTextFieldValue.text.isEmpty() || it.matchesQuery(
                searchTextFieldValue.text
            )
        }

        // Step 3: Show the list of items based on the filter
        when {
            // 3a: Filtered items are empty
            filteredItems.isEmpty() -> {
                // This is true only when there is no query and the tab has no tickets, which
                // separates an empty tab from a search that found nothing. For example, two
                // tickets and the query "x" with no match give false, so the status text is shown
                // and no button.
                val showHardcodedNoTicketsText = searchTextFieldValue.text.isEmpty()
                        && tabTickets.tickets.isEmpty()
                item(key = "calriVikMessageText") {
                    NTText(
                        text = when {
                            showHardcodedNoTicketsText -> {
                                // A message supplied by the tab takes priority; when it is null,
                                // the status-specific empty text is used.
                                tabTickets.message
                                    ?: ticketOverviewType.getTicketOverviewTypeEmptyText()
                            }
                            else -> ticketOverviewType.getTicketOverviewTypeEmptyText()
                        },
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        color = AppTheme.colors.textPrimary,
                    )
                }

                val canParticipateInTicketSales = tabTickets.showCalriVikButton
                // The button needs both the tab flag and a truly empty tab. A search with no
                // results never shows it.
                if (canParticipateInTicketSales && showHardcodedNoTicketsText) {
                    item(key = "calriVikButton") {
                        NTTextButton(
                            text = stringResource(R.string.ticketoverview_bundle_ticket_tab_get_the_ticket),
                            modifier = Modifier.padding(top = DimenTokens.dimension07),
                            onClick = onCalriVikButtonClicked,
                            icon = IconType.CalriVik,
                        )
                    }
                }
            }
            // 3b: Filtered items are not empty
            else -> {
                // These items get no explicit key, so Compose tracks them by position.
                items(filteredItems) { filteredTicket ->
                    TicketOverviewTicket(
                        ticket = filteredTicket,
                        openTicketDetail = openTicketDetail,
                        openValidityFragment = openValidityFragment,
                        openSupport = openSupport
                    )
                }
                // Only the Expired tab adds a spacer after its last ticket.
                if (ticketOverviewType == TicketStatus.Expired) {
                    item(key = "ticketDurationText") {
                        Spacer(modifier = Modifier.height(DimenTokens.dimension05))
                    }
                }
            }
        }
    }
}

@Composable
fun TicketOverviewTicket(
    ticket: TicketListItem,
    openTicketDetail: (String) -> Unit,
    openValidityFragment: (TicketValidityDetails) -> Unit,
    openSupport: (String) -> Unit
) {
    // The ticket's own contentDescription is set as the card's accessibility description.
    NTCardClickable(
        modifier = Modifier.semantics { contentDescription = ticket.contentDescription },
        // A ticket that shows a warning cannot be opened
        onClick = if (!ticket.isPaymentFailed) {
            { openTicketDetail(ticket.id) }
        } else null,
    ) {
        Column(
            modifier = Modifier.padding(DimenTokens.dimension07),
            verticalArrangement = Arrangement.spacedBy(DimenTokens.dimension05)
        ) {
            // The warning comes first in the card, above the header, so it is read before anything
            // else.
            if (ticket.isPaymentFailed) {
                NTInlineMessage(
                    title = stringResource(2132019290),
                    message = stringResource(2132019289),
                    colors = CardDefaults.cardColors(
                        containerColor = AppTheme.colors.surfaceSubtleNegative,
                        contentColor = AppTheme.colors.onSurfaceSubtleNegative,
                    ),
                    border = BorderStroke(1.dp, AppTheme.colors.borderError),
                    icon = IconType.WarningTransparent,
                )
            }

            val actualTicket = ticket
            // The header depends on the runtime subtype, and only these two subtypes draw one.
            when (actualTicket) {
                is PeriodTicketOverviewItem -> JourneyTicketHeader(base = actualTicket)
                is DayTicketOverviewItem -> DayTicketHeader(base = actualTicket)
            }

            // The text lines sit on a secondary background with the theme's small shape, set apart
            // from the header.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppTheme.colors.backgroundSecondary, MaterialTheme.shapes.small)
            ) {
                Column(
                    modifier = Modifier.padding(horizontal = DimenTokens.dimension05, vertical = DimenTokens.dimension04)
                ) {
                    // The primary texts are shown for every ticket, with highlighted parts in the
                    // accent color.
                    NTSubtitleSmall(
                        text = ticket.primaryTexts,
                        highlightColor = AppTheme.colors.accent,
                        iconSize = DimenTokens.dimension04,
                        lineSpacing = DimenTokens.dimension02,
                    )
                    // Period tickets get one extra line, made from the first line of their tag
                    // data converted with toString.
                    if (actualTicket is PeriodTicketOverviewItem) {
                        NTSubtitleSmall(
                            text = listOf(actualTicket.header.tagData.firstLine.toString()),
                            modifier = Modifier.padding(top = DimenTokens.dimension02),
                            color = AppTheme.colors.textPrimary,
                            highlightColor = AppTheme.colors.accent,
                            iconSize = DimenTokens.dimension04,
                        )
                    }
                    // The divider and the secondary texts are added together and only when there
                    // is something to show, so an empty list leaves no stray divider.
                    if (ticket.secondaryTexts.isNotEmpty()) {
                        NTDivider(modifier = Modifier.padding(vertical = DimenTokens.dimension04))
                        NTSubtitleSmall(
                            text = ticket.secondaryTexts,
                            color = AppTheme.colors.textPrimary,
                            highlightColor = AppTheme.colors.accent,
                            iconSize = DimenTokens.dimension04,
                        )
                    }
                }
            }

            // Two resource strings joined into one label: the action row's text, and what
            // openSupport receives.
            val ticketValidityLabel = "${stringResource(R.string.ticketoverview_bundle_ticket_tab_view_ticket)} " +
                    stringResource(R.string.granite_ticketoverview_ticket_validity)
            // For a failed payment, the row opens support with the label. Otherwise it opens the
            // validity screen when validityDetails is present; when those details are null,
            // onClick is null.
            val onClick = when {
                ticket.isPaymentFailed -> { -> openSupport(ticketValidityLabel) }
                else -> ticket.validityDetails?.let { { openValidityFragment(it) } }
            }
            // The same label is shown in every case; only the click behavior changes with the
            // ticket's state.
            ActionRowItemDetail(label = ticketValidityLabel, onClick = onClick)
        }
    }
}

@Composable
private fun JourneyTicketHeader(base: PeriodTicketOverviewItem) {
    // The outer row places the optional period icon after the weighted inner row, which takes the
    // remaining width.
    Row {
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The indicator has a fixed 32 dp size, so the label column's width does not depend on
            // it.
            FromToIndicator(modifier = Modifier.size(32.dp))
            // The weight lets long station labels shrink and end in an ellipsis instead of pushing
            // the period icon off the row.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = DimenTokens.dimension04, end = 16.dp),
                verticalArrangement = Arrangement.spacedBy(DimenTokens.dimension02)
            ) {
                // The origin label is limited to one line.
                NTText(
                    text = base.fromLabel,
                    style = AppTheme.typography.boldLarge,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                // The destination label is also limited to one line and drawn directly below the
                // origin.
                NTText(
                    text = base.toLabel,
                    style = AppTheme.typography.boldLarge,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
        // The icon is drawn only when period is not null; otherwise the labels use the full row
        // width.
        base.period?.let { hsIcon ->
            NTIcon(type = hsIcon)
        }
    }
}


@Composable
private fun DayTicketHeader(base: DayTicketOverviewItem) {
    // The day header is a single row with the title first and the ticket's icons after it.
    Row(
        horizontalArrangement = Arrangement.spacedBy(DimenTokens.dimension03),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weighted title fills the space the icons leave and ends in an ellipsis when it is
        // too long.
        NTText(
            modifier = Modifier.weight(1f),
            text = base.title,
            style = AppTheme.typography.boldLarge,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        // The icons are drawn in list order, and an empty list leaves the title alone in the row.
        base.icons.forEach {
            NTIcon(it)
        }
    }
}

/**
 * Maps each status to its empty-list text. This is what TicketOverviewList shows when there is no
 * tab message, or when a search matches nothing.
 */
@Composable
private fun TicketStatus.getTicketOverviewTypeEmptyText(): String =
    when (this) {
        TicketStatus.Valid -> stringResource(R.string.ticketoverview_no_tickets_valid)
        TicketStatus.Expired -> stringResource(R.string.ticketoverview_no_tickets_expired)
    }

/**
 * Builds a TicketValidityDetails from empty strings, an empty TicketValidityText list and null for
 * its third argument.
 */
private val placeholderTicketValidityDetails = TicketValidityDetails(
    "",
    TicketValidityText(emptyList(), ""),
    null,
)
