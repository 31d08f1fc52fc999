/*
 * Shows the ticket options screen in Compose. FenveToList puts each TicketOption into a lazy
 * column and picks a view for its subtype: available options become tappable cards with price,
 * route, texts and a validity link; unavailable options become inert cards with a warning; remarks
 * become an info message. FenveToCardView gives both card kinds the same padding and spacing. The
 * views send option ids, validity details or remark urls up through callbacks. Their only state is
 * a checked flag inside each available card. FenveToContent places any list above a button and
 * dims the list under a spinner while loading.
 */
package fenveto

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.ui.draw.alpha
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import nl.dralara.R
import app.theme.AppTheme
import app.theme.DimenTokens.dimension02
import app.theme.DimenTokens.dimension04
import app.theme.DimenTokens.dimension16
import app.theme.DimenTokens.dimension17
import ui.components.custom.InlineMessageSurfaceColors
import ui.components.custom.NTInlineMessage
import ui.components.custom.FromToText
import nl.dralara.ui.features.ticketing.domain.TicketValidityDetails
import ui.components.nativecomposable.IconType
import ui.components.nativecomposable.LinkButtonVariant
import ui.components.nativecomposable.NTCardClickable
import ui.components.nativecomposable.NTCheckBox
import ui.components.nativecomposable.NTDivider
import ui.components.nativecomposable.NTIconOfType
import ui.components.nativecomposable.NTLazyColumn
import ui.components.nativecomposable.buttonLink
import ui.components.nativecomposable.NTText
import ui.helpers.withContentDescription

object FenveToComposables {
    val fenveToContent: @Composable BoxScope.(TicketOptionState) -> Unit = { }
}

/**
 * The options list above the select button; while an order update is on its way the list is dimmed
 * under a progress indicator.
 */
@Composable
fun FenveToContent(
    isLoading: Boolean,
    content: @Composable () -> Unit,
    button: @Composable () -> Unit,
) {
    // The first Box has weight 1f, so it takes all height the button doesn't need, and the button
    // stays at the bottom.
    Column(modifier = Modifier.fillMaxSize()) {
        Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
            // The content stays composed while loading and is only drawn faded, so the list keeps
            // its place under the spinner.
            Box(modifier = Modifier.alpha(if (isLoading) 0.2f else 1f)) {
                content()
            }
            if (isLoading) {
                // The spinner is declared after the content in the same Box, so it draws on top of
                // the content, centred.
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center), color = AppTheme.colors.accent)
            }
        }
        // The button sits outside the weighted Box, so dimming the list never changes the button's
        // look.
        Box(modifier = Modifier.padding(horizontal = dimension16, vertical = dimension02)) {
            button()
        }
    }
}

/**
 * Shows one selectable option as three stacked blocks: a row with icon, prices and checkbox; then
 * the route with description and ticket type; then a divider and a validity link. A tap on the
 * card or on the checkbox goes through onCardClick.
 */
@Composable
fun FenveToAvailableView(
    item: TicketOption.AvailableTicketOption,
    onClick: (String) -> Unit,
    onValidityClick: (validityDetails: TicketValidityDetails) -> Unit
) {
   // Initialised from item.isSelected and kept across recreation; it is reset whenever item.id or
   // item.isSelected changes.
   val isExpanded = rememberSaveable(item.id, item.selected) {
        // For example, an option that arrives with selected = true starts checked, and a later
        // response with selected = false rebuilds the flag as unchecked.
        mutableStateOf(item.selected)
    }
    // Flips the local state before reporting item.id, so the checkbox reflects the tap before the
    // caller's selection comes back.
    val onCardClick = {
        isExpanded.value = !isExpanded.value
        onClick(item.id)
    }
    // Passing a non-null onClick makes FenveToCardView enable the card.
    FenveToCardView(
        item.contentDescription,
        onClick = onCardClick
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(dimension17),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is optional: when the modality has no IconType, no icon is drawn and the
            // row starts with the prices.
            item.modality.toNTIconType()?.let {
                NTIconOfType(it)
            }
            // The weight(1f) and Alignment.End push the prices to the right, next to the checkbox,
            // whatever the icon width.
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.spacedBy(dimension02, Alignment.End),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With a discount, item.price appears highlighted first and priceBeforeDiscount
                // follows struck through in caption style; without one, only item.price shows in
                // body style.
                if (item.showDiscount) {
                    NTText(text = item.price, color = AppTheme.colors.accent)
                }
                NTText(
                    text = if (item.showDiscount) item.priceBeforeDiscount else item.price,
                    style = if (item.showDiscount) {
                        AppTheme.typography.regularSmall.copy(textDecoration = TextDecoration.LineThrough)
                    } else {
                        AppTheme.typography.regularMedium
                    },
                    color = if (item.showDiscount) AppTheme.colors.textSubtle else AppTheme.colors.textPrimary
                )
            }
            // The checkbox toggles the same selection as tapping the card.
            NTCheckBox(isExpanded.value, { onCardClick() })
        }
        // This Column groups the route with its two subtle text lines, so together they count as
        // one block in the card's spacing.
        Column {
            FromToText(
                item.from,
                item.to
            )
            NTText(
                modifier = Modifier
                    .padding(top = dimension02),
                text = item.description,
                style = AppTheme.typography.regularSmall,
                color = AppTheme.colors.textSubtle
            )
            NTText(
                text = item.ticketType,
                style = AppTheme.typography.regularSmall,
                color = AppTheme.colors.textSubtle
            )
        }
        Column(
            verticalArrangement = Arrangement.spacedBy(dimension02)
        ) {
            NTDivider()
            // The link text is the current validity slot, plus a second line from
            // trip_going_global when the option has more than one time slot. The content
            // description comes from validitySlot only, so it does not include that added line. A
            // tap hands validityDetails up to the caller.
            buttonLink(
                modifier = Modifier.withContentDescription(item.validitySlot.contentDescription),
                text = item.validitySlot.textString + if (item.hasMultipleTimeSlots) {
                    "\n${stringResource(R.string.trip_going_global)}"
                } else {
                    ""
                },
                onClick = {
                    onValidityClick(item.validityDetails)
                },
                variant = LinkButtonVariant.SimpleSmallFullWidth,
                iconType = IconType.ChevronRightSmall
            )
        }

    }
}


/**
 * Wraps content in a clickable card laid out as a padded, evenly spaced column. The card is
 * enabled only when onClick is given. The unavailable view passes no onClick, so its cards ignore
 * taps.
 */
@Composable
fun FenveToCardView(
    contentDescription: String? = null,
    onClick: (() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit
) {
    NTCardClickable(
        modifier = Modifier.withContentDescription(
            contentDescription = contentDescription
        ),
        onClick = onClick,
        enabled = onClick != null
    ) {

        Column(
            modifier = Modifier
                .padding(horizontal = dimension16)
                .padding(top = dimension04, bottom = dimension02),
            verticalArrangement = Arrangement.spacedBy(dimension17)
        ) {

            content()
        }
    }
}

/**
 * Renders tickets in the order given. The when covers all three TicketOption subtypes, so each
 * item gets exactly one view. Toggle taps report the option id, validity taps report details, and
 * remark taps report a url.
 */
@Composable
fun FenveToList(
    tickets: List<TicketOption>,
    onClick: (String) -> Unit,
    onValidityClick: (TicketValidityDetails) -> Unit,
    onRemarkItemClicked: (String) -> Unit
) {
    // The padding applies around the list content, so the first and last items keep a gap from the
    // edges.
    val  contentPadding =  PaddingValues(horizontal = dimension16, vertical = dimension17)
    NTLazyColumn(contentPadding = contentPadding) {
        items(tickets) { item ->
            when (item) {
                is TicketOption.AvailableTicketOption -> {
                    FenveToAvailableView(
                        item, onClick,
                        onValidityClick
                    )
                }

                is TicketOption.UnavailableTicketOption -> {
                    FenveToUnavailableView(item)
                }

                is TicketOption.Remark -> {
                    FenveToRemarkView(item, onRemarkItemClicked)
                }
            }
        }
    }
}

/**
 * The whole message is tappable and reports the remark's url, not its id.
 */
@Composable
fun FenveToRemarkView(
    remarkItem: TicketOption.Remark,
    onRemarkItemClicked: (String) -> Unit,
) {
    NTInlineMessage(
        message = remarkItem.description,
        colors = InlineMessageSurfaceColors.Info,
        onClick = { onRemarkItemClicked(remarkItem.url) }
    )
}

/**
 * Everything is drawn in subtle or error colours, and FenveToCardView gets no onClick, so the card
 * is disabled. The icon appears only when one was mapped from the modality.
 */
@Composable
fun FenveToUnavailableView(item: TicketOption.UnavailableTicketOption) {
    FenveToCardView(
        item.contentDescription
    ) {
        item.icon?.let {
            NTIconOfType(
                it,
                color = AppTheme.colors.textSubtle
            )
        }
        FromToText(
            item.from,
            item.to,
            color = AppTheme.colors.textSubtle
        )
        Column(
            verticalArrangement = Arrangement.spacedBy(dimension02)
        ) {
            NTDivider()
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(dimension02),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A warning icon and disabledReason together state why the option can't be chosen.
                NTIconOfType(
                    IconType.WarningTransparent,
                    color = AppTheme.colors.textError
                )
                NTText(text = item.disabledReason, color = AppTheme.colors.textError)
            }
        }
    }
}
