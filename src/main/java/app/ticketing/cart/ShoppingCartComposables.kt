/*
 * Builds the Compose screens of the shopping cart: a state switch that picks a blocked message, an
 * empty message or the item list, the item cards with a trailing continue-shopping button, and a
 * bottom sheet for changing how many of one ticket are in the cart. The caller hands in a Result
 * of ShoppingCartViewState plus callbacks, and every cart change leaves through those callbacks
 * rather than being applied here. The only local state lives in the amount sheet, where the
 * counter value is held until Save passes it to updateAmount. The sheet's visibility follows
 * whether its item argument is non-null.
 */
package app.ticketing.cart

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ui.components.nativecomposable.ButtonStyle
import ui.components.nativecomposable.IconType
import ui.components.nativecomposable.NTCardListItemDoubleLayer
import ui.components.nativecomposable.NTButton
import ui.components.nativecomposable.NTCardOnGreyBackground
import ui.components.nativecomposable.NTIcon
import ui.components.nativecomposable.NTLazyColumn
import ui.components.nativecomposable.NTModalBottomSheet
import ui.components.nativecomposable.NTModalSheetCloseButton
import ui.components.nativecomposable.NTText
import components.NTContentEmpty
import components.NTContentError
import components.NTContentState
import ui.components.custom.NTElevatedBottomOverlay
import ui.components.custom.SingleDigitCounter
import ui.components.custom.LegIconsRow
import kotlinx.coroutines.launch
import app.items.TicketPriceOverviewContentContainer
import app.ui.modifiers.accessibility
import nl.dralara.R
import nl.dralara.domain.A11yText
import nl.dralara.domain.DefaultErrorMessage
import nl.dralara.domain.EmptyResultMessage
import nl.dralara.domain.Price
import nl.dralara.domain.Result
import nl.dralara.services.api.model.ApiErrorVisual
import nl.dralara.services.api.model.ApiProductLink
import nl.dralara.services.api.model.CartState
import nl.dralara.ui.components.deprecated_view.ContentStateLayout
import nl.dralara.ui.features.ticketing.shop.tickets.edit.EditableTickets
import app.ticketing.summary.CartSummary
import app.theme.DimenTokens
import app.theme.AppTheme

/**
 * Sample item with one bus icon and two traveller names; its amount is 1 and its EditableTickets
 * list is empty.
 */
private val ticketBusGvb = ShoppingCartItem(
    1,
    "1",
    listOf(IconType.Bus),
    "GVB 24 uur",
    listOf("Anna Jansen (12)", "Tom Bakker (34)"),
    Price(30),
    1,
    EditableTickets(emptyList()),
)

/**
 * Second sample item with two leg icons and one traveller name, so the two samples differ in both
 * icon count and name count.
 */
private val ticketNsMetroDuo = ShoppingCartItem(
    2,
    "2",
    listOf(IconType.Train, IconType.Subway),
    "NS Metro duo ticket",
    listOf("Tom Bakker (34)"),
    Price(30),
    1,
    EditableTickets(emptyList()),
)

/**
 * Sample view state whose cart is Active and holds the two items above, so ShoppingCartView given
 * it would take the content branch rather than the blocked or empty one.
 */
internal val previewCartState = ShoppingCartViewState(
    CartState.Active,
    listOf(ticketBusGvb, ticketNsMetroDuo),
    1,
    CartSummary(
        A11yText("1 ticket"),
        "€ 3,50",
        serviceFee = "€ 2,50",
        totalPrice = "€ 6,00",
    ),
    setOf(
        ApiProductLink("http://www.ns.nl", "Operator terms NS"),
        ApiProductLink("http://www.qbuzz.nl", "Operator terms QBuzz"),
        ApiProductLink("http://www.qbuzz.nl", "Operator terms QBuzz"),
    ),
    "test@mail.example",
)

/**
 * Cart screen entry point that only chooses what to draw and maps item clicks to the two edit
 * callbacks. Prices reach the cards only through formatPrice.
 */
@Composable
fun ShoppingCartView(
    result: Result<ShoppingCartViewState>,
    formatPrice: (Price) -> String,
    onOrderClick: () -> Unit,
    onEditTicketsClicked: (EditableTickets) -> Unit,
    onEditTicketAmountClicked: (ShoppingCartItem) -> Unit,
    refresh: () -> Unit,
    continueShopping: () -> Unit,
) {
    // refresh is wired to both onRetry and onRefresh, so retrying after an error and refreshing go
    // through the same caller action.
    NTContentState(
        result = result,
        onRetry = refresh,
        onRefresh = refresh,
    ) { viewState ->
        if (viewState.cartState != CartState.Active) {
            // Any cart state other than Active shows the blocked view, even when items are
            // present, because this check runs before the emptiness check.
            ShoppingCartBlockedView()
        } else if (viewState.cartItems.isEmpty()) {
            // Reached only for an Active cart with no items.
            ShoppingCartEmptyView()
        } else {
            ShoppingCartContentView(
                viewState = viewState,
                formatPrice = formatPrice,
                onItemClick = { item ->
                    // Tickets with editable data open the ticket editor, others the amount sheet
                    val tickets = item.editableTickets
                    if (tickets.hasPersonalData()) {
                        // Only the EditableTickets are handed on here, not the whole item, while
                        // the amount path below receives the full item.
                        onEditTicketsClicked(tickets)
                    } else {
                        onEditTicketAmountClicked(item)
                    }
                },
                onOrderClick = onOrderClick,
                continueShopping = continueShopping,
            )
        }
    }
}

@Composable
fun BoxScope.ShoppingCartBlockedView() {
    // The blocked state reuses the generic error layout with the cart_blocked_message string and
    // the ConnectionError visual instead of a dedicated layout.
    NTContentError(
        ContentStateLayout.ContentError(
            DefaultErrorMessage(
                stringResource(R.string.cart_blocked_message),
                false,
                ApiErrorVisual.ConnectionError,
            ),
        ),
    )
}

/**
 * Empty state built from an icon resource and a message resource, with no action attached.
 */
@Composable
fun BoxScope.ShoppingCartEmptyView() = NTContentEmpty(
    EmptyResultMessage(
        iconRes = R.drawable.status_empty_cart,
        messageRes = R.string.empty_cart_message,
    ),
)

/**
 * Puts the item list in the content slot of the price overview container and the order button in
 * its button slot; the order button is always enabled here.
 */
@Composable
private fun ShoppingCartContentView(
    viewState: ShoppingCartViewState,
    formatPrice: (Price) -> String,
    onItemClick: (ShoppingCartItem) -> Unit,
    onOrderClick: () -> Unit,
    continueShopping: () -> Unit,
) = TicketPriceOverviewContentContainer(
    viewState.ticketPriceOverviewData,
    content = {
        ShoppingCartListView(
            list = viewState.cartItems,
            formatPrice = formatPrice,
            onItemClick = onItemClick,
            continueShopping = continueShopping,
        )
    },
    buttonView = {
        ShoppingCartButtonFlow(
            textRes = R.string.order_button,
            onOrderClick = onOrderClick,
            enabled = true,
        )
    },
)

@Composable
private fun ShoppingCartListView(
    list: List<ShoppingCartItem>,
    formatPrice: (Price) -> String,
    onItemClick: (ShoppingCartItem) -> Unit,
    continueShopping: () -> Unit,
) {
    // The list is centred horizontally so the trailing continue-shopping button sits in the middle
    // under the cards.
    NTLazyColumn(
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // One card per cart item, in the order of viewState.cartItems.
        items(list) { shoppingCartItem ->
            ShoppingCartItemView(
                item = shoppingCartItem,
                formatPrice = formatPrice,
                onClick = onItemClick,
            )
        }
        // Added as the last lazy row, so the button scrolls with the items and appears only after
        // the final card.
        item {
            NTButton(
                stringResource(R.string.continue_shopping_button),
                onClick = continueShopping,
                style = ButtonStyle.Secondary,
            )
        }
    }
}

/**
 * Card for one cart item: icons, amount and title, one line per traveller name, the formatted
 * total, and an edit icon on the right.
 */
@Composable
private fun ShoppingCartItemView(
    item: ShoppingCartItem,
    formatPrice: (Price) -> String,
    onClick: (ShoppingCartItem) -> Unit,
) {
    // Every item can be opened, matching the edit icon that is always drawn, so a single ticket
    // with one traveller can still reach the amount sheet.
    val clickable = true
    NTCardListItemDoubleLayer(
        enabled = clickable,
        onClick = { onClick(item) },
    ) {
        Row(
            modifier = Modifier.padding(DimenTokens.contentPadding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(DimenTokens.itemSpacing),
            ) {
                // icons may be null; then the icon row is skipped entirely, while an empty list
                // still adds an empty Row.
                val icons = item.icons
                if (icons != null) {
                    Row { LegIconsRow(icons) }
                }
                // Visible text and spoken label differ: with amount 2 and title "Day ticket" the
                // screen shows "2x Day ticket" while accessibility reads "2 Day ticket", so the
                // letter x is not read aloud.
                NTText(
                    modifier = Modifier
                        .padding(top = DimenTokens.titleSpacing)
                        .accessibility("${item.amount} ${item.title}"),
                    text = "${item.amount}x ${item.title}",
                    style = AppTheme.typography.boldMedium,
                )
                // Each name gets its own line, cut with an ellipsis after one line so long names
                // never wrap.
                for (name in item.names) {
                    NTText(
                        text = name,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
                // Shows item.totalPrice, so the card price reflects the whole amount and not the
                // price of a single ticket.
                NTText(
                    text = formatPrice(item.totalPrice),
                )
            }
            // The edit icon is drawn for every item regardless of which edit path the click will
            // take.
            NTIcon(
                IconType.Edit,
                tint = AppTheme.colors.iconActive,
            )
        }
    }
}

/**
 * Shared by the cart's order button and the sheet's save button; only the label, action and
 * enabled flag change.
 */
@Composable
fun ShoppingCartButtonFlow(
    textRes: Int,
    onOrderClick: () -> Unit,
    enabled: Boolean,
) = NTButton(
    stringResource(textRes),
    onClick = onOrderClick,
    enabled = enabled,
    style = ButtonStyle.Flow,
)

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShoppingCartEditTicketAmountBottomSheet(
    onDismissRequest: () -> Unit,
    formatPrice: (Price) -> String,
    updateAmount: (ShoppingCartItem, Int) -> Unit,
    item: ShoppingCartItem?,
) {
    // Scope used to run the suspending hide() call from the close and save actions.
    val scope = rememberCoroutineScope()
    // skipPartiallyExpanded = true makes the sheet open straight to full height instead of
    // stopping at a half-expanded state.
    val bottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Visibility is driven by item != null.
    NTModalBottomSheet(
        visible = item != null,
        onDismissRequest = onDismissRequest,
        modifier = Modifier.padding(top = DimenTokens.dimension01),
        sheetState = bottomSheetState,
        containerColor = AppTheme.colors.sheetBackground,
    ) {
        // Checked again so the content receives a non-null item; the sheet body draws nothing once
        // item becomes null.
        if (item != null) {
            ShoppingCartEditTicketAmountBottomSheetContent(
                item = item,
                formatPrice = formatPrice,
                updateAmount = updateAmount,
                onDismiss = {
                    // Hide the sheet first, then report the dismissal
                    scope.launch {
                        // hide() suspends until the hide animation has finished, so
                        // onDismissRequest runs only after the sheet has left the screen.
                        bottomSheetState.hide()
                        onDismissRequest()
                    }
                },
            )
        }
    }
}

@Composable
private fun ShoppingCartEditTicketAmountBottomSheetContent(
    item: ShoppingCartItem,
    formatPrice: (Price) -> String,
    updateAmount: (ShoppingCartItem, Int) -> Unit,
    onDismiss: () -> Unit,
) {
    // Seeded from item.amount when this content enters composition; counter changes stay local
    // until Save, and closing without saving drops them.
    var numberOfTickets by remember { mutableStateOf(item.amount) }
    // Starts at zero and grows once the bottom overlay reports its height.
    var bottomPadding by remember { mutableStateOf(0.dp) }

    Box {
        // The top padding leaves room above the counter card for the close button drawn later in
        // the same Box.
        Column(
            modifier = Modifier
                .background(AppTheme.colors.surface)
                .padding(
                    start = DimenTokens.contentPadding,
                    top = 64.dp,
                    end = DimenTokens.contentPadding,
                    bottom = bottomPadding + DimenTokens.contentPadding,
                ),
        ) {
            // The price label is recomputed on every count change: with a count of 3 it shows
            // formatPrice of pricePerCartItem times 3.
            ShoppingCartEditTicketAmountWithCounter(
                ticketName = item.title,
                ticketPriceText = formatPrice(item.pricePerCartItem.times(numberOfTickets)),
                numberOfTickets = numberOfTickets,
                updateNumberOfTickets = { numberOfTickets = it },
            )
        }
        // The overlay reports its height so the content can keep clear of it
        NTElevatedBottomOverlay(
            onHeightChange = { bottomPadding = it },
        ) {
            // Save writes the chosen count through updateAmount first and only then dismisses, so
            // the update is issued before the sheet starts hiding.
            ShoppingCartButtonFlow(
                textRes = R.string.save_amount_of_tickets_button,
                onOrderClick = {
                    updateAmount(item, numberOfTickets)
                    onDismiss()
                },
                enabled = true,
            )
        }
        // Drawn last in the Box, so it sits above the column and the overlay; it uses the same
        // dismiss path as Save, without updating the amount.
        NTModalSheetCloseButton(onDismiss)
    }
}

/**
 * Card with the ticket name and price on the left and a counter on the right; the counter value
 * comes from the caller and changes are only reported through updateNumberOfTickets.
 */
@Composable
fun ShoppingCartEditTicketAmountWithCounter(
    ticketName: String,
    ticketPriceText: String,
    numberOfTickets: Int,
    updateNumberOfTickets: (Int) -> Unit,
) {
    NTCardOnGreyBackground {
        Row(
            modifier = Modifier.padding(DimenTokens.cardPadding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Name and price are given one combined accessibility label such as "Day ticket, price
            // text", so they are announced together.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .accessibility("$ticketName, $ticketPriceText", true),
            ) {
                NTText(
                    text = ticketName,
                    style = AppTheme.typography.boldMedium,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
                NTText(
                    text = ticketPriceText,
                    maxLines = 1,
                )
            }
            // The counter is capped at 99, and its spoken value uses the ticket_amount plurals
            // resource so the wording follows the count.
            SingleDigitCounter(
                amount = numberOfTickets,
                updateAmount = updateNumberOfTickets,
                maxValue = 99,
                minusDescription = stringResource(R.string.decrease_ticket_amount),
                plusDescription = stringResource(R.string.increase_ticket_amount),
                valueDescriptionResId = R.plurals.ticket_amount,
            )
        }
    }
}
