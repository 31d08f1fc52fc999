package fenveto

import androidx.compose.runtime.Composable
import content.NTContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import app.R
import app.theme.AppTheme
import app.theme.dimension02
import app.theme.dimension04
import app.theme.dimension16
import app.theme.dimension17
import ui.components.custom.InlineMessageSurfaceColors
import components.composeInlineMessage
import components.fromToText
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

/**
 * Holds composable content lambdas that run with an NTContentScope receiver.
 */
object FenveToComposables {
    /**
     * The lambda body is empty, so no state produces any UI.
     */
    val fenveToContent: @Composable NTContentScope.(TicketOptionState) -> Unit = { }
}

@Composable
fun FenveToAvailableView(
    item: TicketOption.AvailableOption,
    onClick: (ActivationCode) -> Unit,
    onValidityClick: (validityDetails: ActivationCode) -> Unit
) {
   // Initialised from item.isSelected only on first composition and kept across recreation; later
   // changes to item.isSelected do not reset it while this state is held.
   val isExpanded = rememberSaveable {
        mutableStateOf(item.isSelected)
    }
    // Flips the local state before reporting item.id, so the checkbox reflects the tap even if the
    // caller's state changes later.
    val onCardClick = {
        isExpanded.value = !isExpanded.value
        onClick(item.id)
    }
    FenveToCardView(
        item.contentDescription,
        onClick = onCardClick
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(dimension17),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // No icon is drawn when the modality has no icon type, and the price row then starts
            // at the leading edge.
            item.modality.toNTIconType()?.let {
                NTIconOfType(it)
            }
            // Weight 1 fills the space between the icon and the checkbox, and Alignment.End packs
            // the prices against the checkbox.
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.spacedBy(dimension02, Alignment.End),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With a discount, priceBeforeDiscount appears highlighted first and item.price
                // follows struck through in caption style; without one, only item.price shows in
                // body style.
                if (item.isShowDiscount) {
                    NTText(text = item.priceBeforeDiscount, color = AppTheme.colors.accent)
                }
                NTText(
                    text = item.price,
                    style = if (item.isShowDiscount) {
                        AppTheme.typography.regularSmall.copy(textDecoration = TextDecoration.LineThrough)
                    } else {
                        AppTheme.typography.regularMedium
                    },
                    color = if (item.isShowDiscount) AppTheme.colors.textSubtle else AppTheme.colors.textPrimary
                )
            }
            // The checkbox toggles the same selection as tapping the card.
            NTCheckBox(isExpanded.value, { onCardClick() }, hasPadding = false)
        }
        Column {
            fromToText(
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
                text = item.secondaryDescription,
                style = AppTheme.typography.regularSmall,
                color = AppTheme.colors.textSubtle
            )
        }
        Column(
            verticalArrangement = Arrangement.spacedBy(dimension02)
        ) {
            NTDivider()
            // The extra line with the trip_going_global string is appended only for multiple time
            // slots; tapping reports item.validityDetails, not item.id.
            buttonLink(
                modifier = withContentDescription(Modifier, item.validitySlot.contentDescription),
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


@Composable
fun FenveToCardView(
    contentDescription: String? = null,
    onClick: (() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit
) {
    // A card with no onClick is disabled, so unavailable options render the same card but ignore
    // taps.
    NTCardClickable(
        modifier = withContentDescription(
            Modifier,
            contentDescription = contentDescription
        ),
        onClick = onClick,
        enabled = onClick != null
    ) {

        // Top padding is dimension04 and bottom dimension02, and every child passed as content is
        // separated by dimension17.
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

@Composable
fun FenveToList(
    tickets: List<TicketOption>,
    onClick: (ActivationCode) -> Unit,
    onValidityClick: (ActivationCode) -> Unit,
    onRemarkItemClicked: (ActivationCode) -> Unit
) {
    val  contentPadding =  PaddingValues(horizontal = dimension16, vertical = dimension17)
    NTLazyColumn(contentPadding = contentPadding) {
        // Only available options take the selection and validity callbacks; remarks take their own
        // callback and unavailable options take none.
        items(tickets) { item ->
            when (item) {
                is TicketOption.AvailableOption -> {
                    FenveToAvailableView(
                        item, onClick,
                        onValidityClick
                    )
                }

                is TicketOption.UnavailableOption -> {
                    FenveToUnavailableView(item)
                }

                is TicketOption.Remark -> {
                    FenveToRemarkView(item, onRemarkItemClicked)
                }
            }
        }
    }
}

@Composable
fun FenveToRemarkView(
    remarkItem: TicketOption.Remark,
    onRemarkItemClicked: (ActivationCode) -> Unit,
) {
    // Always shown expanded; the tap reports the remark's url.
    composeInlineMessage(
        text = remarkItem.description,
        surfaceColors = InlineMessageSurfaceColors.Info,
        isExpanded = true,
        onClick = { onRemarkItemClicked(remarkItem.url) }
    )
}

@Composable
fun FenveToUnavailableView(item: TicketOption.UnavailableOption) {
    FenveToCardView(
        item.contentDescription
    ) {
        // The icon is optional; without it the route text becomes the first child.
        item.icon?.let {
            NTIconOfType(
                it,
                color = AppTheme.colors.textSubtle
            )
        }
        fromToText(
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
                NTIconOfType(
                    IconType.WarningTransparent,
                    color = AppTheme.colors.textError
                )
                NTText(text = item.disabledReason, color = AppTheme.colors.textError)
            }
        }
    }
}
