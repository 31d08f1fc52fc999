/*
 * Holds one cart line in a form the ticket-editing screens can pass around as a Parcelable.
 */
package nl.dralara.ui.features.ticketing.shop.tickets.edit

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import nl.dralara.services.api.model.ApiCartItem

@Parcelize
data class EditableTicket(
    val id: Int? = null,
    val productId: String,
    val name: String,
    val personalData: PersonalData?
) : Parcelable {
    companion object {
        /**
         * Copies id, product and name straight from the cart item. personalData stays null when
         * the item has no person, or when the person has no id.
         */
        fun fromApiCartItem(apiCartItem: ApiCartItem): EditableTicket =
            EditableTicket(
                id = apiCartItem.id,
                productId = apiCartItem.productId,
                name = apiCartItem.name,
                personalData = apiCartItem.person?.let {
                    PersonalData.fromApiCartPerson(it)
                }
            )
    }
}
