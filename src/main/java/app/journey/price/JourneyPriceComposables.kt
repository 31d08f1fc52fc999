/*
 * Renders a scrollable journey price breakdown in Compose from a JourneyPriceViewState.
 * JourneyPriceList is the only public entry point. It stacks a summary row with the description
 * and total, then each price section with its tariff rows, then an optional e-ticket block, then
 * the link buttons, always in that order. The private composables keep no state of their own.
 * Clicks go up through the two callbacks, which receive the ticket or link model that was tapped,
 * so the caller decides what happens.
 */
package app.journey.price

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.theme.DimenTokens
import nl.dralara.R
import ui.components.nativecomposable.ButtonStyle
import ui.components.nativecomposable.IconType
import ui.components.nativecomposable.NTDivider
import ui.components.nativecomposable.NTButton
import ui.components.nativecomposable.buttonLink
import ui.components.nativecomposable.NTText

/**
 * Fixed example state: one section with three identical tariff rows, an available-ticket button
 * and two links, of which only the second has a subheader.
 */
private val sampleViewState = JourneyPriceViewState(
    title = "De prijs van je reis",
    description = "With an OV-chipkaart or debit card, in second class without any discount.",
    totalPrice = "€12,20",
    priceSection = listOf(
        PriceSection(
            title = "Train Rotterdam - Utrecht (NS)",
            items = listOf(
                PriceSectionItem(
                    description = "2d class Fullfate",
                    price = "€12,20",
                ),
                PriceSectionItem(
                    description = "2d class Fullfate",
                    price = "€12,20",
                ),
                PriceSectionItem(
                    description = "2d class Fullfate",
                    price = "€12,20",
                ),

            ),
        ),
    ),
    buttonETicket = PriceButtonETicket(
        journeyId = "id",
        ticketsAvailable = true,
        ticketsUnavailableFaqUrl = "",

    ),
    priceLinkButtons = listOf(
        PriceLinkButton(
            title = "check your credit",
            url = "url",
            iconType = IconType.ActionUrl,
        ),
        PriceLinkButton(
            title = "check your credit",
            subHeader = "subheader",
            url = "url",
            iconType = IconType.Phone,
        ),
    ),
)

@Composable
private fun JourneyPriceSummaryItem(description: String, price: String) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(DimenTokens.dimension16),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1 gives the description all the width the price leaves, so long text wraps while
        // the price keeps its natural width at the row's end.
        NTText(
            text = description,
            modifier = Modifier.weight(1f),
        )
        NTText(
            text = price,
            style = AppTheme.typography.regularMedium,
        )
    }
}

@Composable
private fun JourneyPriceSection(section: PriceSection) {
    Column(
        horizontalAlignment = Alignment.Start,
    ) {
        NTText(
            text = section.title,
            modifier = Modifier
                .padding(vertical = DimenTokens.dimension04),
            style = AppTheme.typography.boldMedium,
        )
        // Each row gets its own Column so a divider can follow it. The last row gets none, so
        // dividers only separate rows. An empty item list draws just the section title.
        section.items.forEach { item ->
            Column {
                JourneyPriceTariffItem(item)
                if (item != section.items.last()) {
                    NTDivider()
                }
            }
        }
    }
}

@Composable
private fun JourneyPriceTariffItem(item: PriceSectionItem) {
    // Top alignment keeps the price level with the first line when the description wraps onto
    // several lines.
    Row(
        modifier = Modifier
            .padding(top = DimenTokens.dimension03, bottom = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(DimenTokens.dimension04),
        verticalAlignment = Alignment.Top,
    ) {
        NTText(
            text = item.description,
            modifier = Modifier.weight(1f),
        )
        NTText(
            text = item.price,
        )
    }
}

@Composable
private fun JourneyPriceTicket(buttonETicket: PriceButtonETicket, onClick: (PriceButtonETicket) -> Unit) {
    Column(
        modifier = Modifier
            .padding(vertical = DimenTokens.dimension04),
        horizontalAlignment = Alignment.Start,
    ) {
        // The click hands back the same PriceButtonETicket this block was built from, so the
        // caller gets the journey and ticket data directly.
        NTButton(
            text = stringResource(id = R.string.buy_ticket),
            onClick = { onClick(buttonETicket) },
            style = ButtonStyle.PrimaryFullWidth,
            icon = IconType.Action,
        )
        NTText(
            text = stringResource(R.string.ticket_disclaimer),
            style = AppTheme.typography.regularSmall,
            color = AppTheme.colors.textSecondary,
            modifier = Modifier.padding(top = DimenTokens.dimension14),
        )
    }
}

@Composable
private fun JourneyPriceLink(priceLinkButton: PriceLinkButton, onClick: (PriceLinkButton) -> Unit) {
    Column {
        buttonLink(
            text = priceLinkButton.title,
            onClick = { onClick(priceLinkButton) },
            iconType = priceLinkButton.iconType,
        )
        // The secondary text line under a link appears only when subHeader is non-null; otherwise
        // the link stands alone.
        priceLinkButton.subHeader?.let {
            NTText(text = it, style = AppTheme.typography.regularSmall, color = AppTheme.colors.textSecondary)
        }
    }
}

@Composable
fun JourneyPriceList(
    viewState: JourneyPriceViewState,
    onBottomClick: (PriceLinkButton) -> Unit,
    onTicketButtonClick: (PriceButtonETicket) -> Unit,
) {
    // Padding comes before verticalScroll, so it stays fixed around the scroll area instead of
    // scrolling with the content. spacedBy(0.dp) adds no gap, which leaves all vertical spacing to
    // the children's own padding.
    Column(
        modifier = Modifier
            .padding(DimenTokens.dimension16)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(0.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        JourneyPriceSummaryItem(
            description = viewState.description,
            price = viewState.totalPrice,
        )

        viewState.priceSection.forEach { section ->
            JourneyPriceSection(section = section)
        }

        // The ticket button and disclaimer are left out entirely when the view state has no
        // buttonETicket.
        viewState.buttonETicket?.let { buttonETicket ->
            JourneyPriceTicket(
                buttonETicket = buttonETicket,
                onClick = onTicketButtonClick,
            )
        }

        // Links are drawn in list order, and each tap is forwarded to onBottomClick.
        viewState.priceLinkButtons.forEach { priceLinkButton ->
            JourneyPriceLink(
                priceLinkButton = priceLinkButton,
                onClick = onBottomClick,
            )
        }
    }
}
