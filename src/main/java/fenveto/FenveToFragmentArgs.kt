/*
 * Carries the TicketOrder argument for the screen's navigation. fromBundle restores it in a fixed
 * order: it sets the class loader so the order's classes can be read, requires the "ticketOrder"
 * key, checks that TicketOrder is Parcelable or Serializable, then reads the value. It throws
 * IllegalArgumentException when the key is missing or the value is null.
 */
package fenveto

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import nl.dralara.ui.features.ticketing.domain.TicketOrder

data class FenveToFragmentArgs(
    val ticketOrder: TicketOrder,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FenveToFragmentArgs {
            bundle.classLoader = FenveToFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("ticketOrder")) {
                throw IllegalArgumentException("Required argument \"ticketOrder\" is missing and does not have an android:defaultValue")
            }
            // This check looks at the TicketOrder class, not the bundle value, so every call gives
            // the same result.
            if (!Parcelable::class.java.isAssignableFrom(
                    TicketOrder::class.java,
                ) &&
                !Serializable::class.java.isAssignableFrom(TicketOrder::class.java)
            ) {
                throw UnsupportedOperationException(
                    TicketOrder::class.java.name + " must implement Parcelable or Serializable or must be an Enum.",
                )
            }

            // A stored value of another type fails at this cast before the null check runs.
            @Suppress("UNCHECKED_CAST")
            val ticketOrder =
                bundle.get("ticketOrder") as TicketOrder?
                    ?: throw IllegalArgumentException("Argument \"ticketOrder\" is marked as non-null but was passed a null value.")
            return FenveToFragmentArgs(ticketOrder)
        }
    }
}
