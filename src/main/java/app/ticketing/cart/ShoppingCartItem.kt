/*
 * Models one shopping cart line: product, display data, unit price, quantity and its editable
 * tickets.
 */
package app.ticketing.cart

import nl.dralara.domain.Price
import nl.dralara.ui.features.ticketing.shop.tickets.edit.EditableTickets
import ui.components.nativecomposable.IconType

data class ShoppingCartItem(
    val id: Int,
    val productId: String,
    val icons: List<IconType>?,
    val title: String,
    val names: List<String>,
    val pricePerCartItem: Price,
    val amount: Int,
    val editableTickets: EditableTickets,
) {
    /**
     * Set once at construction, for example amount 3 gives three times the unit price; being a
     * body property, it is left out of equals and hashCode.
     */
    val totalPrice = pricePerCartItem * amount
}
