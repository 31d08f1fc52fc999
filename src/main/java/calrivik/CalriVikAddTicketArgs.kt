/*
 * Holds the navigation arguments of the add-ticket screen, rebuilt from the Bundle the Navigation
 * component passes. fromBundle returns an instance only when the one required value is present,
 * non-null and of a type a Bundle can carry. In any other case it throws instead of returning
 * partial arguments.
 */
package calrivik

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import nl.dralara.ui.features.ticketing.shop.tickets.edit.EditableTickets

data class CalriVikAddTicketArgs(
    val editableTickets: EditableTickets,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CalriVikAddTicketArgs {
            // Set before any value is read, so app classes unmarshal with this class's loader.
            bundle.setClassLoader(CalriVikAddTicketArgs::class.java.classLoader)
            // A missing key and a key that holds null are told apart, and each gets its own
            // message.
            val editableTickets: EditableTickets = if (bundle.containsKey("editableTickets")) {
                // This check looks at the class, not at the stored value, so it fails the same way
                // whatever the Bundle holds.
                if (!Parcelable::class.java.isAssignableFrom(EditableTickets::class.java) &&
                    !Serializable::class.java.isAssignableFrom(EditableTickets::class.java)) {
                    throw UnsupportedOperationException(EditableTickets::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // bundle.get returns Any?, and the cast to a nullable type lets a stored null
                // reach the elvis throw; a value of some other type raises ClassCastException
                // instead.
                bundle.get("editableTickets") as EditableTickets?
                    ?: throw IllegalArgumentException("Argument \"editableTickets\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"editableTickets\" is missing and does not have an android:defaultValue")
            }
            return CalriVikAddTicketArgs(editableTickets)
        }
    }
}
