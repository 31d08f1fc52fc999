/*
 * Rebuilds this fragment's navigation arguments from a Bundle, where a non-null ticketOrder under
 * the key "ticketOrder" is required. fromBundle checks in turn that the key is present, that the
 * type can be read and that the value is not null, and it throws on any failure instead of falling
 * back to a default.
 */
package ticketing.order

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import nl.dralara.ui.features.ticketing.domain.TicketOrder

data class TicketOrderPlacementFragmentArgs(
    val ticketOrder: TicketOrder,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TicketOrderPlacementFragmentArgs {
            // Sets the class loader before reading so the stored TicketOrder can be restored from
            // its parcelled form with this app's classes.
            bundle.setClassLoader(TicketOrderPlacementFragmentArgs::class.java.classLoader)
            val __ticketOrder : TicketOrder?
            if (bundle.containsKey("ticketOrder")) {
                // bundle.get can only yield the value if TicketOrder is Parcelable or
                // Serializable, so any other type is refused.
                if (Parcelable::class.java.isAssignableFrom(TicketOrder::class.java) ||
                        Serializable::class.java.isAssignableFrom(TicketOrder::class.java)) {
                    __ticketOrder = bundle.get("ticketOrder") as TicketOrder?
                } else {
                    throw UnsupportedOperationException(TicketOrder::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__ticketOrder == null) {
                    throw IllegalArgumentException("Argument \"ticketOrder\" is marked as " +
                            "non-null but was passed a null value.")
                }
            } else {
                // No default exists, so an absent key is an error rather than a null.
                throw IllegalArgumentException("Required argument \"ticketOrder\" is missing " +
                        "and does not have an android:defaultValue")
            }
            return TicketOrderPlacementFragmentArgs(__ticketOrder)
        }
    }
}
