/*
 * Navigation arguments for a screen that needs one EditableTickets value. fromBundle rebuilds them
 * from a Bundle and throws in three cases: when the key is missing, when the value is null, or
 * when the type is neither Parcelable nor Serializable.
 */
package ticketing.shop.tickets

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import nl.dralara.ui.features.ticketing.shop.tickets.edit.EditableTickets

public data class CalriVikEditTicketFragmentArgs(
  public val editableTickets: EditableTickets,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): CalriVikEditTicketFragmentArgs {
      // The class loader is set before reading, so that a custom Parcelable value can be
      // unmarshalled.
      bundle.setClassLoader(CalriVikEditTicketFragmentArgs::class.java.getClassLoader())
      val __editableTickets : EditableTickets?
      if (bundle.containsKey("editableTickets")) {
        // The check looks at the declared class, not the stored value, so every call gives the
        // same outcome whatever the bundle holds.
        if (Parcelable::class.java.isAssignableFrom(EditableTickets::class.java) ||
            Serializable::class.java.isAssignableFrom(EditableTickets::class.java)) {
          __editableTickets = bundle.get("editableTickets") as EditableTickets?
        } else {
          throw UnsupportedOperationException(EditableTickets::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__editableTickets == null) {
          throw IllegalArgumentException("Argument \"editableTickets\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"editableTickets\" is missing and does not have an android:defaultValue")
      }
      return CalriVikEditTicketFragmentArgs(__editableTickets)
    }
  }
}
