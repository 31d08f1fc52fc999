package app.ticketing.cart

import app.ticketing.summary.CartSummary
import nl.dralara.services.api.model.ApiProductLink
import nl.dralara.services.api.model.CartState

/**
 * Wrapper for UI data specific to the shopping cart screen.
 */
data class ShoppingCartViewState(
    val cartState: CartState?,
    val cartItems: List<ShoppingCartItem>,
    val amountOfTickets: Int,
    val ticketPriceOverviewData: CartSummary,
    val operatorTermsLinks: Set<ApiProductLink>,
    val initialEmailAddress: String
)
