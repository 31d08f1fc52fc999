/*
 * Builds the navigation directions that lead from the shopping cart screen to billing or to ticket
 * editing. Callers use the companion functions, and each wraps its one argument in a private
 * NavDirections data class. The navigation component then reads that object's actionId and
 * arguments Bundle. Each arguments getter chooses at runtime how to store the value: as Parcelable
 * if its class implements that, otherwise as Serializable, otherwise it throws.
 */
package nl.dralara.ui.features.ticketing.shop.cart

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.dralara.R
import nl.dralara.ui.features.ticketing.shop.billing.ShoppingCartPaymentData
import nl.dralara.ui.features.ticketing.shop.tickets.edit.EditableTickets

/**
 * With the constructor private and the class abstract, no instance can exist, so callers go
 * through the companion.
 */
abstract class ShoppingCartFragmentDirections private constructor() {
    private data class ToCalriVikCartBillingAction(
        public val shoppingCartPaymentData: ShoppingCartPaymentData,
    ) : NavDirections {
        /**
         * The action id has to exist in the navigation graph under this resource name, or
         * navigating with these directions fails.
         */
        public override val actionId: Int = R.id.action_calriVikCartFragment_to_calriVikCartBillingFragment

        public override val arguments: Bundle
            /**
             * The suppression hides compiler warnings on the casts below, because the argument
             * type might not implement Parcelable or Serializable; the isAssignableFrom checks
             * decide at runtime which cast runs.
             */
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                // Parcelable is checked first, so a type that implements both is stored as
                // Parcelable. The key string must match the argument name that the destination
                // reads.
                if (Parcelable::class.java.isAssignableFrom(ShoppingCartPaymentData::class.java)) {
                    result.putParcelable("shoppingCartPaymentData",
                        this.shoppingCartPaymentData as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ShoppingCartPaymentData::class.java)) {
                    result.putSerializable("shoppingCartPaymentData",
                        this.shoppingCartPaymentData as Serializable)
                } else {
                    // This is thrown only when arguments is read, not when the directions object
                    // is created.
                    throw UnsupportedOperationException(ShoppingCartPaymentData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        /**
         * Because these are data classes, two directions with equal arguments are also equal.
         */
        public override fun toString(): String =
            "ActionCalriVikCartFragmentToCalriVikCartBillingFragment(shoppingCartPaymentData=" +
                shoppingCartPaymentData + ")"
    }

    private data class ToCalriVikEditTicketAction(
        public val editableTickets: EditableTickets,
    ) : NavDirections {
        public override val actionId: Int = R.id.action_calriVikCartFragment_to_calriVikEditTicketFragment

        public override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                // The same order applies here: Parcelable first, then Serializable, then an
                // exception under the key "editableTickets".
                if (Parcelable::class.java.isAssignableFrom(EditableTickets::class.java)) {
                    result.putParcelable("editableTickets", this.editableTickets as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(EditableTickets::class.java)) {
                    result.putSerializable("editableTickets", this.editableTickets as Serializable)
                } else {
                    throw UnsupportedOperationException(EditableTickets::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        public override fun toString(): String =
            "ActionCalriVikCartFragmentToCalriVikEditTicketFragment(editableTickets=" + editableTickets + ")"
    }

    public companion object {
        public fun actionToBilling(shoppingCartPaymentData: ShoppingCartPaymentData):
                NavDirections = ToCalriVikCartBillingAction(shoppingCartPaymentData)

        public fun actionToEditTickets(editableTickets: EditableTickets): NavDirections =
            ToCalriVikEditTicketAction(editableTickets)
    }
}
