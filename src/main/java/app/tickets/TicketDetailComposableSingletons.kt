/*
 * Holds fixed composable lambdas for the ticket detail screen: small slot contents (an empty
 * state, a background placeholder, left and right chevron icons, a centered title block) and a set
 * of private preview scenes. Each preview scene builds sample data from the preview helpers and
 * changes only the fields it needs through copy. It then remembers a pager state, where one is
 * needed, and hands everything to TicketDetailPager or ActivateTicketConfirmationScreen with
 * callbacks that do nothing. Because they are properties of an object, each lambda is created once
 * and the same instance is reused on every composition.
 */
package app.tickets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import ui.components.nativecomposable.IconType
import ui.components.nativecomposable.NTIconOfType
import ui.components.nativecomposable.NTText
import helpers.EmptyContent
import nl.dralara.R
import nl.dralara.domain.Result
import nl.dralara.services.api.model.ApiWalletItemStatus
import nl.dralara.commons.services.UserFriendlyException
import app.theme.AppTheme
import app.theme.DimenTokens

// Composable lambdas used by the ticket detail screen and its previews.
object TicketDetailComposableSingletons {

    /**
     * The BoxScope receiver places EmptyContent inside the caller's Box; the parameter type
     * Nothing has no values, so the argument is never read.
     */
    val ntContentStateLambda: @Composable BoxScope.(Nothing) -> Unit = {
        EmptyContent()
    }

    /**
     * The text comes from a string resource, so it follows the device locale; the ColumnScope
     * receiver restricts this lambda to Column content.
     */
    val placeholderBackgroundLambda: @Composable ColumnScope.() -> Unit = {
        NTText(textRes = R.string.placeholder_background, style = AppTheme.typography.regularMedium)
    }

    /**
     * Draws only the icon; any click handling or spacing has to come from the composable that
     * hosts this slot.
     */
    val chevronLeftLambda: @Composable () -> Unit = {
        NTIconOfType(IconType.ChevronLeft)
    }

    val chevronRightLambda: @Composable () -> Unit = {
        NTIconOfType(IconType.ChevronRight)
    }

    /**
     * Stacks the title over a status line, with a fixed token gap between them and both centered
     * horizontally in the column.
     */
    val titleLambda: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.spacedBy(DimenTokens.dimension02),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // fillMaxWidth makes the text span the column, so TextAlign.Center also centers each
            // line when a long title wraps.
            NTText(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.ticket_detail_title),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.boldLarge,
            )
            // Always shows the valid-status string, whatever ticket is on screen, in a smaller
            // style and the secondary text color.
            NTText(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.ticket_detail_status_valid),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.regularSmall,
                color = AppTheme.colors.textSecondary
            )
        }
    }

    /**
     * First sample ticket with the pager opening at page 0 of 2. rememberPagerState keeps the
     * current page across recompositions, and its trailing lambda supplies the page count;
     * initialPage must lie between 0 and count minus 1.
     */
    private val ticketStateLambda: @Composable () -> Unit = {
        val uiState = previewDetailState()
        val ticket = previewFirstTicket()
        val pagerState = rememberPagerState(initialPage = 0) { 2 }
        TicketDetailPager(
            uiState = uiState,
            ticket = ticket,
            pagerState = pagerState,
            onShowValidityDetails = {},
            onActivateConfirm = {},
            onActivateCancel = {},
            onTicketClick = {},
            formatValidityDuration = { "" },
            onResetActivationState = {}
        )
    }

    /**
     * Second sample ticket with the pager opening at index 1 of 3, the middle page.
     */
    private val detailStateLambda: @Composable () -> Unit = {
        val uiState = previewDetailState()
        val ticket = previewSecondTicket()
        val pagerState = rememberPagerState(initialPage = 1) { 3 }
        TicketDetailPager(
            uiState = uiState,
            ticket = ticket,
            pagerState = pagerState,
            onShowValidityDetails = {},
            onActivateConfirm = {},
            onActivateCancel = {},
            onTicketClick = {},
            formatValidityDuration = { "" },
            onResetActivationState = {}
        )
    }

    /**
     * Only downloadResult differs from the base state: a retryable error. ticket is null, so the
     * pager is shown with no selected ticket.
     */
    private val downloadErrorLambda: @Composable () -> Unit = {
        val uiState = previewDetailState().copy(
            downloadResult = Result.Error(UserFriendlyException("DOWNLOAD ERROR", isRetryable = true))
        )
        val pagerState = rememberPagerState(initialPage = 0) { 2 }
        TicketDetailPager(
            uiState = uiState,
            ticket = null,
            pagerState = pagerState,
            onShowValidityDetails = {},
            onActivateConfirm = {},
            onActivateCancel = {},
            onTicketClick = {},
            formatValidityDuration = { "" },
            onResetActivationState = {}
        )
    }

    /**
     * Base state with isDownloading set to true, shown for the first sample ticket on page 0 of 2.
     */
    private val ticketDetailLambda: @Composable () -> Unit = {
        val uiState = previewDetailState().copy(isDownloading = true)
        val ticket = previewFirstTicket()
        val pagerState = rememberPagerState(initialPage = 0) { 2 }
        TicketDetailPager(
            uiState = uiState,
            ticket = ticket,
            pagerState = pagerState,
            onShowValidityDetails = {},
            onActivateConfirm = {},
            onActivateCancel = {},
            onTicketClick = {},
            formatValidityDuration = { "" },
            onResetActivationState = {}
        )
    }

    /**
     * Third sample ticket with the pager opening at index 2 of 3, the last page.
     */
    private val downloadLambda: @Composable () -> Unit = {
        val uiState = previewDetailState()
        val ticket = previewThirdTicket()
        val pagerState = rememberPagerState(initialPage = 2) { 3 }
        TicketDetailPager(
            uiState = uiState,
            ticket = ticket,
            pagerState = pagerState,
            onShowValidityDetails = {},
            onActivateConfirm = {},
            onActivateCancel = {},
            onTicketClick = {},
            formatValidityDuration = { "" },
            onResetActivationState = {}
        )
    }

    /**
     * The copy clears the title and sets a retryable activation error. replaceTicket receives the
     * base state, the unedited third ticket and the edited copy, and the edited copy is also
     * passed as ticket. The pager has a single page, so index 0 is the only valid start.
     */
    private val activationErrorLambda: @Composable () -> Unit = {
        val ticketWithError = previewThirdTicket().copy(
            ticketTitle = null,
            activatingTicketResult = Result.Error(UserFriendlyException("ACTIVATION ERROR", isRetryable = true))
        )
        val uiState = replaceTicket(previewDetailState(), previewThirdTicket(), ticketWithError)
        val pagerState = rememberPagerState(initialPage = 0) { 1 }
        TicketDetailPager(
            uiState = uiState,
            ticket = ticketWithError,
            pagerState = pagerState,
            onShowValidityDetails = {},
            onActivateConfirm = {},
            onActivateCancel = {},
            onTicketClick = {},
            formatValidityDuration = { "" },
            onResetActivationState = {}
        )
    }

    /**
     * Same setup as the activation error scene, except that activatingTicketResult is
     * Result.Loading, so the in-progress state is shown.
     */
    private val loadingLambda: @Composable () -> Unit = {
        val loadingTicket = previewThirdTicket().copy(
            ticketTitle = null,
            activatingTicketResult = Result.Loading
        )
        val uiState = replaceTicket(previewDetailState(), previewThirdTicket(), loadingTicket)
        val pagerState = rememberPagerState(initialPage = 0) { 1 }
        TicketDetailPager(
            uiState = uiState,
            ticket = loadingTicket,
            pagerState = pagerState,
            onShowValidityDetails = {},
            onActivateConfirm = {},
            onActivateCancel = {},
            onTicketClick = {},
            formatValidityDuration = { "" },
            onResetActivationState = {}
        )
    }

    /**
     * A wallet ticket with status Virgin is the only entry in tickets. This is the only scene
     * whose formatter returns text: 90 gives "90 seconds". The pager opens at index 2 of 3.
     */
    private val validitySecondsLambda: @Composable () -> Unit = {
        val selectedTicket = previewWalletTicket().copy(status = ApiWalletItemStatus.Virgin)
        val uiState = previewDetailState().copy(tickets = listOf(selectedTicket))
        val pagerState = rememberPagerState(initialPage = 2) { 3 }
        TicketDetailPager(
            uiState = uiState,
            ticket = selectedTicket,
            pagerState = pagerState,
            onShowValidityDetails = {},
            onActivateConfirm = {},
            onActivateCancel = {},
            onTicketClick = {},
            formatValidityDuration = { seconds -> "${seconds} seconds" },
            onResetActivationState = {}
        )
    }

    /**
     * Same layout as the Virgin scene but with status Valid, and the formatter returns an empty
     * string for any input.
     */
    private val validTicketLambda: @Composable () -> Unit = {
        val selectedTicket = previewWalletTicket().copy(status = ApiWalletItemStatus.Valid)
        val uiState = previewDetailState().copy(tickets = listOf(selectedTicket))
        val pagerState = rememberPagerState(initialPage = 2) { 3 }
        TicketDetailPager(
            uiState = uiState,
            ticket = selectedTicket,
            pagerState = pagerState,
            onShowValidityDetails = {},
            onActivateConfirm = {},
            onActivateCancel = {},
            onTicketClick = {},
            formatValidityDuration = { "" },
            onResetActivationState = {}
        )
    }

    /**
     * Shows the confirmation screen directly, without a pager, for the third ticket with both
     * title and person name set to null.
     */
    private val activateTicketWithoutTitleLambda: @Composable () -> Unit = {
        val ticket = previewThirdTicket().copy(
            ticketTitle = null,
            ticketPersonName = null
        )
        ActivateTicketConfirmationScreen(
            selectedTicketItem = ticket,
            onConfirm = {},
            onDismissRequest = {},
            onShowValidityDetails = {},
        )
    }

    /**
     * The first ticket loses its title, its person name and both image URLs. replaceTicket is
     * given the unedited and edited copies to build the state, and the edited copy is also passed
     * as ticket.
     */
    private val expiredDetailLambda: @Composable () -> Unit = {
        val ticketWithoutImages = previewFirstTicket().copy(
            ticketTitle = null,
            ticketPersonName = null,
            frontUrl = null,
            backUrl = null
        )
        val uiState = replaceTicket(previewDetailState(), previewFirstTicket(), ticketWithoutImages)

        val pagerState = rememberPagerState(initialPage = 0) { 2 }
        TicketDetailPager(
            uiState = uiState,
            ticket = ticketWithoutImages,
            pagerState = pagerState,
            onShowValidityDetails = {},
            onActivateConfirm = {},
            onActivateCancel = {},
            onTicketClick = {},
            formatValidityDuration = { "" },
            onResetActivationState = {}
        )
    }

    /**
     * The third sample ticket is passed to the confirmation screen with every field as the preview
     * helper returns it.
     */
    private val ticketValidityDetailsLambda: @Composable () -> Unit = {
        val ticket = previewThirdTicket()
        ActivateTicketConfirmationScreen(
            selectedTicketItem = ticket,
            onConfirm = {},
            onDismissRequest = {},
            onShowValidityDetails = {},
        )
    }

    /**
     * Title and groupName are set to the same literal and the person name is cleared, so the
     * confirmation screen shows a named ticket with no holder.
     */
    private val activateTicketPreviewGvb1hLambda: @Composable () -> Unit = {
        val ticket = previewThirdTicket().copy(
            ticketTitle = "GVB 1-hour Ticket",
            ticketPersonName = null,
            groupName = "GVB 1-hour Ticket"
        )
        ActivateTicketConfirmationScreen(
            selectedTicketItem = ticket,
            onConfirm = {},
            onDismissRequest = {},
            onShowValidityDetails = {},
        )
    }

}
