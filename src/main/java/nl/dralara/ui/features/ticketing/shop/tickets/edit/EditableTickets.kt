/*
 * Wraps the tickets being edited and turns them back into cart update requests.
 */
package nl.dralara.ui.features.ticketing.shop.tickets.edit

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import nl.dralara.services.api.model.ApiUpdateCartItem

@Parcelize
data class EditableTickets(
    val tickets: List<EditableTicket>
) : Parcelable {
    /**
     * Taken from the first ticket and computed once, at construction. With no tickets it falls
     * back to an empty string.
     */
    val firstProductId = tickets.firstOrNull()?.productId ?: ""

    fun hasPersonalData() = tickets.any { it.personalData != null }

    /**
     * Tickets without an id are dropped. For example, ids 3, null and 7 give two updates, for cart
     * items 3 and 7.
     */
    fun toUpdateCartItems(): List<ApiUpdateCartItem> =
        tickets.mapNotNull {
            it.id?.let { itemId ->
                ApiUpdateCartItem(
                    cartItemId = itemId,
                    person = it.personalData?.toApiCartPerson()
                )
            }
        }
}
