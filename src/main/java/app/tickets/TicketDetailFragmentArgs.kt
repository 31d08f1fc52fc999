/*
 * Builds the ticket detail screen's navigation arguments from a Bundle and requires a non-null
 * ticketGroupId string.
 */
package app.tickets

import android.os.Bundle
import androidx.navigation.NavArgs

data class TicketDetailFragmentArgs(
    val ticketGroupId: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TicketDetailFragmentArgs {
            // The bundle is unpacked with this class's loader.
            bundle.classLoader = TicketDetailFragmentArgs::class.java.classLoader
            val __ticketGroupId : String?
            if (bundle.containsKey("ticketGroupId")) {
                __ticketGroupId = bundle.getString("ticketGroupId")
                // A key that is present but holds null is rejected, the same as a missing key.
                if (__ticketGroupId == null) {
                    throw IllegalArgumentException("Argument \"ticketGroupId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"ticketGroupId\" is missing and does not have an android:defaultValue")
            }
            return TicketDetailFragmentArgs(__ticketGroupId)
        }
    }
}
