/*
 * Reads the navigation argument journeyId from a Bundle into a typed holder, and throws
 * IllegalArgumentException when the key is absent or holds null.
 */
package ticketamount

import android.os.Bundle
import androidx.navigation.NavArgs

data class TicketAmountFragmentArgs(
    val journeyId: String,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TicketAmountFragmentArgs {
            bundle.classLoader = TicketAmountFragmentArgs::class.java.classLoader
            val __journeyId: String?
            if (bundle.containsKey("journeyId")) {
                __journeyId = bundle.getString("journeyId")
                // A key that is present but holds a null value fails with its own message,
                // separate from a missing key.
                if (__journeyId == null) {
                    throw IllegalArgumentException("Argument \"journeyId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"journeyId\" is missing and does not have an android:defaultValue")
            }
            return TicketAmountFragmentArgs(__journeyId)
        }
    }
}
