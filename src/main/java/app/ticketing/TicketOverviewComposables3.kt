package app.ticketing

import Gn.HighlightColor
import app.theme.AppTheme
import Gn.SpacingDefault
import Gn.SpacingLarge
import Gn.SpacingMedium
import Gn.SpacingSmall
import Gn.SpacingXSmall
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
import ui.components.custom.NTNotificationCard
import ui.components.custom.RouteIndicator
import ui.components.nativecomposable.HsVerticalSpacer
import ui.components.nativecomposable.NTCardClickable
import ui.components.nativecomposable.NTIcon
import ui.components.nativecomposable.IconType
import ui.components.nativecomposable.NTLazyColumn
import ui.components.nativecomposable.NTSubtitleSmall
import ui.components.nativecomposable.NTText
import components.NTTextButton
import ui.components.nativecomposable.DralaRaSearchBar
import ui.components.nativecomposable.rememberNTLazyListState

/**
 * Lists one tab of tickets with a search bar, an empty-state message and an optional shop button.
 */
@Composable
fun TicketOverviewList(
    tabTickets: TabTickets,
    ticketOverviewType: TicketOverviewType,
    openTicketDetail: (String) -> Unit,
    openValidityFragment: (TicketValidityDetails) -> Unit,
    openSupport: (String) -> Unit,
    searchTextFieldValue: TextFieldValue,
    onSearchQueryChange: (TextFieldValue) -> Unit,
    onCalriVikButtonClicked: () -> Unit,
) {
    NTLazyColumn(
        state = rememberNTLazyListState(ticketOverviewType.name),
        verticalArrangement = Arrangement.spacedBy(SpacingDefault),
        horizontalAlignment = Alignment.CenterHorizontally,
        contentPadding = PaddingValues(SpacingLarge),
    ) {
        when {
            // Step 1: Show the search bar
            tabTickets.tickets.isNotEmpty() -> {
                // The search bar appears only when the tab has tickets, so an empty tab shows just
                // the message and the optional button.
                item(key = "searchBar") {
                    DralaRaSearchBar(
                        textFieldValue = searchTextFieldValue,
                        modifier = Modifier.padding(bottom = SpacingDefault),
                        onValueChange = onSearchQueryChange,
                        placeholderRes = 2132019291,
                    )
                }
            }
            else -> {}
        }

        // Step 2: Filter the items
        val filteredItems = tabTickets.tickets.filter {
            // An empty query keeps every ticket, and matchesQuery is consulted only for a
            // non-empty query.
            searchTextFieldValue.text.isEmpty() || it.matchesQuery(
                searchTextFieldValue.text
            )
        }

        // Step 3: Show the list of items based on the filter
        when {
            // 3a: Filtered items are empty
            filteredItems.isEmpty() -> {
                // True only when the tab has no tickets at all and no query is typed. An empty
                // result from a search keeps this false, so the user gets the type's generic empty
                // text and no shop button.
                val showHardcodedNoTicketsText = searchTextFieldValue.text.isEmpty()
                        && tabTickets.tickets.isEmpty()
                item(key = "calriVikMessageText") {
                    NTText(
                        text = when {
                            showHardcodedNoTicketsText -> {
                                // A tab-supplied noTicketsText wins. When it is null, the per-type
                                // text is used instead.
                                tabTickets.noTicketsText
                                    ?: ticketOverviewType.getTicketOverviewTypeEmptyText()
                            }
                            else -> ticketOverviewType.getTicketOverviewTypeEmptyText()
                        },
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        color = AppTheme.colors.textPrimary,
                    )
                }

                val canParticipateInTicketSales = tabTickets.canParticipateInTicketSales
                // The shop button appears only for a truly empty tab where the user may take part
                // in ticket sales, never after a search that matched nothing.
                if (canParticipateInTicketSales && showHardcodedNoTicketsText) {
                    item(key = "calriVikButton") {
                        NTTextButton(
                            text = stringResource(R.string.ticketoverview_bundle_ticket_tab_get_the_ticket),
                            modifier = Modifier.padding(top = SpacingLarge),
                            onClick = onCalriVikButtonClicked,
                            icon = IconType.CalriVik,
                        )
                    }
                }
            }
            // 3b: Filtered items are not empty
            else -> {
                // Keeps list order. No key is given, so items are identified by position.
                items(filteredItems) { filteredTicket ->
                    TicketOverviewTicket(
                        ticket = filteredTicket,
                        openTicketDetail = openTicketDetail,
                        openValidityFragment = openValidityFragment,
                        openSupport = openSupport
                    )
                }
                // Only the Expired tab adds a trailing spacer after its tickets.
                if (ticketOverviewType == TicketOverviewType.Expired) {
                    item(key = "ticketDurationText") {
                        Spacer(modifier = Modifier.height(SpacingDefault))
                    }
                }
            }
        }
    }
}

/**
 * Renders one ticket card: an optional warning, a type-specific header, title and details, and an
 * action row.
 */
@Composable
fun TicketOverviewTicket(
    ticket: OverviewTicket,
    openTicketDetail: (String) -> Unit,
    openValidityFragment: (TicketValidityDetails) -> Unit,
    openSupport: (String) -> Unit
) {
    NTCardClickable(
        modifier = Modifier.semantics { contentDescription = ticket.accessibilityDescription },
        // A ticket that shows a warning cannot be opened
        onClick = if (!ticket.hasWarning) {
            { openTicketDetail(ticket.ticketId) }
        } else null,
    ) {
        Column(
            modifier = Modifier.padding(SpacingLarge),
            verticalArrangement = Arrangement.spacedBy(SpacingDefault)
        ) {
            if (ticket.hasWarning) {
                NTNotificationCard(
                    title = stringResource(2132019290),
                    text = stringResource(2132019289),
                    colors = CardDefaults.cardColors(
                        containerColor = AppTheme.colors.surfaceSubtleNegative,
                        contentColor = AppTheme.colors.onSurfaceSubtleNegative,
                    ),
                    border = BorderStroke(1.dp, AppTheme.colors.borderError),
                    icon = IconType.WarningTransparent,
                )
            }

            val actualTicket = ticket
            // Only JourneyTicket and DayTicket get a header here. For any other ticket type, this
            // step draws nothing.
            when (actualTicket) {
                is JourneyTicket -> JourneyTicketHeader(base = actualTicket)
                is DayTicket -> DayTicketHeader(base = actualTicket)
            }

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppTheme.colors.backgroundSecondary, MaterialTheme.shapes.small)
            ) {
                Column(
                    modifier = Modifier.padding(horizontal = SpacingDefault, vertical = SpacingMedium)
                ) {
                    NTSubtitleSmall(
                        text = ticket.title,
                        highlightColor = AppTheme.colors.accent,
                        iconSize = SpacingMedium,
                        lineSpacing = SpacingXSmall,
                    )
                    // The valid-until line is shown only for journey tickets. Day tickets show the
                    // title alone above their details.
                    if (actualTicket is JourneyTicket) {
                        NTSubtitleSmall(
                            text = listOf(actualTicket.validUntilText),
                            modifier = Modifier.padding(top = SpacingXSmall),
                            color = AppTheme.colors.textPrimary,
                            highlightColor = HighlightColor,
                            iconSize = SpacingMedium,
                        )
                    }
                    // The divider and details block are skipped entirely when there are no
                    // details, so no stray divider appears.
                    if (ticket.details.isNotEmpty()) {
                        HsVerticalSpacer(modifier = Modifier.padding(vertical = SpacingMedium))
                        NTSubtitleSmall(
                            text = ticket.details,
                            color = AppTheme.colors.textPrimary,
                            highlightColor = AppTheme.colors.accent,
                            iconSize = SpacingMedium,
                        )
                    }
                }
            }

            // Two resource strings joined into one label. This is what openSupport receives, not
            // the ticket's actionLabel.
            val ticketValidityLabel = "${stringResource(R.string.ticketoverview_bundle_ticket_tab_view_ticket)}" +
                    stringResource(R.string.granite_ticketoverview_ticket_validity)
            // Support takes precedence over validity details. When neither applies, onClick is
            // null and the action row gets no handler.
            val onClick = when {
                ticket.opensSupport -> { -> openSupport(ticketValidityLabel) }
                else -> ticket.validityDetails?.let { { openValidityFragment(it) } }
            }
            ActionRowItemDetail(label = ticket.actionLabel, onClick = onClick)
        }
    }
}

@Composable
private fun JourneyTicketHeader(base: JourneyTicket) {
    Row {
        // The weighted inner row takes the remaining width, so the trailing icon keeps its size
        // and long labels ellipsize instead.
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically
        ) {
            RouteIndicator(modifier = Modifier.size(32.dp))
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = SpacingMedium, end = 16.dp),
                verticalArrangement = Arrangement.spacedBy(SpacingXSmall)
            ) {
                NTText(
                    text = base.fromLabel,
                    style = AppTheme.typography.boldLarge,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                NTText(
                    text = base.toLabel,
                    style = AppTheme.typography.boldLarge,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
        // The trailing icon is optional. When it is null, the route row uses the full width.
        base.icon?.let { hsIcon ->
            NTIcon(icon = hsIcon)
        }
    }
}


@Composable
private fun DayTicketHeader(base: DayTicket) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(SpacingSmall),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The title takes the remaining width and truncates to one line, keeping every icon
        // visible at the end.
        NTText(
            modifier = Modifier.weight(1f),
            text = base.title2,
            style = AppTheme.typography.boldLarge,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        base.icons.forEach {
            NTIcon(it)
        }
    }
}

@Composable
private fun TicketOverviewType.getTicketOverviewTypeEmptyText(): String =
    when (this) {
        TicketOverviewType.Valid -> stringResource(R.string.ticketoverview_no_tickets_valid)
        TicketOverviewType.Expired -> stringResource(R.string.ticketoverview_no_tickets_expired)
    }

private val placeholderTicketValidityDetails = TicketValidityDetails(
    "",
    TicketValidityText(emptyList(), ""),
    null,
)
