/*
 * Composes the ticket detail screen and the activation confirmation that can follow it.
 * TicketDetailScreen shows a loading, error or empty message while page is null, and otherwise a
 * pager over state.tickets. On that pager, a day ticket's activate button hands an
 * ActivatableTicket to the caller, which shows ActivateTicketConfirmationScreen; confirming there
 * calls onConfirm and then onDismiss. statusColor and onStatusColor map the same statuses to a
 * matching pair of background and content colours. The pager's page count comes from the caller's
 * PagerState, not from the ticket list.
 */
package tickets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.theme.AppTheme
import app.theme.DimenTokens
import app.tickets.DayTicketDetailItem
import app.tickets.TicketDetailItem
import app.tickets.TicketDetailViewState
import indicators.LoadingIndicator
import java.time.Instant
import nl.dralara.R
import nl.dralara.services.api.model.ApiWalletItemStatus
import nl.dralara.ui.features.ticketing.domain.TicketValidityDetails
import ui.components.nativecomposable.ButtonStyle
import ui.components.nativecomposable.NTButton
import ui.components.nativecomposable.NTText
import ui.components.nativecomposable.buttonLink

/** A day ticket that the user asked to activate, waiting for the confirmation screen's answer. */
data class ActivatableTicket(val ticket: DayTicketDetailItem)

/** The top bar's colour for a ticket in this status: valid ones positive, lost ones negative. */
@Composable
fun statusColor(status: ApiWalletItemStatus): Color = when (status) {
    /**
     * Any status not listed in either branch, such as NotActivated, falls through to the primary
     * colours.
     */
    ApiWalletItemStatus.Valid, ApiWalletItemStatus.Activated, ApiWalletItemStatus.Retrieved -> AppTheme.colors.surfaceProminentPositive
    ApiWalletItemStatus.Expired, ApiWalletItemStatus.Refunded, ApiWalletItemStatus.RefundRequested,
    ApiWalletItemStatus.PaymentFailed, ApiWalletItemStatus.Cancelled -> AppTheme.colors.surfaceProminentNegative
    else -> AppTheme.colors.primary
}

/**
 * This keeps the same status groups as statusColor, so content drawn on that background gets the
 * matching on-colour.
 */
@Composable
fun onStatusColor(status: ApiWalletItemStatus): Color = when (status) {
    ApiWalletItemStatus.Valid, ApiWalletItemStatus.Activated, ApiWalletItemStatus.Retrieved -> AppTheme.colors.onSurfaceProminentPositive
    ApiWalletItemStatus.Expired, ApiWalletItemStatus.Refunded, ApiWalletItemStatus.RefundRequested,
    ApiWalletItemStatus.PaymentFailed, ApiWalletItemStatus.Cancelled -> AppTheme.colors.onSurfaceProminentNegative
    else -> AppTheme.colors.onPrimary
}

/**
 * The tickets of one group, a page each: title, traveller, status tag, the current time slot with a
 * link to the validity, and for a day ticket that is not activated yet its activate button.
 */
@Composable
fun TicketDetailScreen(
    state: TicketDetailViewState,
    page: TicketDetailItem?,
    pagerState: PagerState,
    onValidityClick: (TicketValidityDetails) -> Unit,
    onActivateClick: (ActivatableTicket) -> Unit,
    onRefresh: () -> Unit,
    onActivate: (DayTicketDetailItem) -> Unit,
    formatDateTime: (Instant?) -> String,
    onRetry: () -> Unit,
) {
    // page only chooses between the placeholder and the pager. The pager itself reads
    // state.tickets by index and does not use page's value.
    if (page == null) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // The order sets precedence: while downloading, the loader shows even if an earlier
            // error result is still set.
            when {
                state.isDownloading -> LoadingIndicator()
                state.downloadedTicketGroupErrorResult != null -> Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    NTText(text = stringResource(R.string.ticket_detail_error))
                    buttonLink(text = stringResource(R.string.ticket_detail_retry), onClick = onRetry)
                }
                else -> NTText(text = stringResource(R.string.ticket_detail_empty))
            }
        }
        return
    }
    HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { index ->
        val item = state.tickets.getOrNull(index) ?: return@HorizontalPager
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(DimenTokens.dimension05),
            verticalArrangement = Arrangement.spacedBy(DimenTokens.dimension03),
        ) {
            NTText(text = item.ticketTitle.orEmpty(), style = AppTheme.typography.boldXL)
            item.ticketPersonName?.let { NTText(text = it) }
            // The background is applied before the padding, so the padding sits inside the
            // coloured tag.
            NTText(
                text = item.itemTagData.tagData.firstLine,
                modifier = Modifier
                    .background(item.itemTagData.tagData.colors.backgroundColor)
                    .padding(DimenTokens.dimension02),
            )
            NTText(text = item.validity.currentTimeSlot.text)
            // The end time is counted from the moment of composition. For example, 3600 seconds
            // left at 10:00 shows 11:00, and the value is only recalculated on recomposition. A
            // value of zero or less hides the line.
            if (item.secondsUntilExpired > 0) {
                NTText(
                    text = stringResource(R.string.ticket_detail_valid_until, formatDateTime(Instant.now().plusSeconds(item.secondsUntilExpired))),
                    color = AppTheme.colors.textSecondary,
                )
            }
            buttonLink(text = stringResource(R.string.ticket_detail_validity), onClick = { onValidityClick(item.validity.details) })
            // Only day tickets get activation controls; other ticket items skip this block.
            if (item is DayTicketDetailItem) {
                // The cases are checked in order. A running activation hides both the error and
                // the button. An error shows a retry that calls onActivate directly, without the
                // confirmation screen. The button appears only for NotActivated, and any other
                // status shows nothing.
                when {
                    item.isActivatingTicket -> LoadingIndicator()
                    item.activatingTicketError != null -> {
                        NTText(text = stringResource(R.string.ticket_detail_activation_failed), color = AppTheme.colors.textError)
                        buttonLink(text = stringResource(R.string.ticket_detail_retry), onClick = { onActivate(item) })
                    }
                    item.status == ApiWalletItemStatus.NotActivated -> NTButton(
                        text = stringResource(R.string.ticket_detail_activate),
                        onClick = { onActivateClick(ActivatableTicket(item)) },
                        style = ButtonStyle.PrimaryFullWidth,
                    )
                }
            }
            // Refresh is offered on every page, whatever the ticket's type or state.
            buttonLink(text = stringResource(R.string.ticket_detail_refresh), onClick = onRefresh)
        }
    }
}

/** Asks before a day ticket is activated: once activated, its validity starts running. */
@Composable
fun ActivateTicketConfirmationScreen(
    ticket: ActivatableTicket,
    onConfirm: (DayTicketDetailItem) -> Unit,
    onDismiss: () -> Unit,
    onNavigate: (TicketValidityDetails) -> Unit,
) {
    // The background is drawn across the full size, so this screen covers whatever lies beneath
    // it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background)
            .padding(DimenTokens.dimension05),
        verticalArrangement = Arrangement.spacedBy(DimenTokens.dimension03),
    ) {
        NTText(text = stringResource(R.string.ticket_detail_activate_confirm_title), style = AppTheme.typography.boldXL)
        NTText(text = ticket.ticket.ticketTitle.orEmpty())
        ticket.ticket.activationConfirmationTagText?.let { NTText(text = it) }
        buttonLink(text = stringResource(R.string.ticket_detail_validity), onClick = { onNavigate(ticket.ticket.validity.details) })
        // onConfirm runs before onDismiss, so the activation is requested before the confirmation
        // closes.
        NTButton(
            text = stringResource(R.string.ticket_detail_activate_confirm),
            onClick = {
                onConfirm(ticket.ticket)
                onDismiss()
            },
            modifier = Modifier.fillMaxWidth(),
            style = ButtonStyle.PrimaryFullWidth,
        )
        // Cancel only dismisses the screen; no activation callback is called.
        buttonLink(text = stringResource(R.string.ticket_detail_cancel), onClick = onDismiss)
    }
}
