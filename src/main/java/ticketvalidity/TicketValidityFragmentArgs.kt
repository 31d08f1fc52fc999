/*
 * Rebuilds the ticket-validity screen's navigation arguments from a Bundle. fromBundle reads the
 * required "details" value and wraps it, throwing instead of returning a partial result.
 */
package ticketvalidity

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import nl.dralara.ui.features.ticketing.domain.TicketValidityDetails

data class TicketValidityFragmentArgs(
    val details: TicketValidityDetails,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TicketValidityFragmentArgs {
            // Set before any value is read, so app classes unmarshal with this class's loader.
            bundle.setClassLoader(TicketValidityFragmentArgs::class.java.classLoader)
            val details: TicketValidityDetails = if (bundle.containsKey("details")) {
                // This check is on the TicketValidityDetails class, not on the stored value, so it
                // gives the same answer for every bundle.
                if (!Parcelable::class.java.isAssignableFrom(TicketValidityDetails::class.java) &&
                    !Serializable::class.java.isAssignableFrom(TicketValidityDetails::class.java)) {
                    throw UnsupportedOperationException(TicketValidityDetails::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key stored with a null value passes containsKey but fails here.
                bundle.get("details") as TicketValidityDetails?
                    ?: throw IllegalArgumentException("Argument \"details\" is marked as non-null but was passed a null value.")
            } else {
                // No default value exists, so a missing key is an error.
                throw IllegalArgumentException("Required argument \"details\" is missing and does not have an android:defaultValue")
            }
            return TicketValidityFragmentArgs(details)
        }
    }
}
