/*
 * Builds the navigation action from the person-info screen to the next ticket step, carrying the
 * order in the argument bundle under the key "ticketOrder". The companion factory returns a
 * private data class implementing `NavDirections`, whose `arguments` getter builds a fresh Bundle
 * on each read.
 */
package nl.dralara.ui.features.ticketing.ticketingpersoninfo

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.dralara.R
import nl.dralara.ui.features.ticketing.domain.TicketOrder

abstract class TicketPersonInfoFragmentDirections {
    companion object {
        fun actionTicketPersonInfoFragmentToTicketOrderPlacementFragment(ticketOrder: TicketOrder): NavDirections =
            ActionTicketPersonInfoFragmentToTicketOrderPlacementFragment(ticketOrder)
    }

    /**
     * Being a data class, two actions holding equal orders compare equal.
     */
    private data class ActionTicketPersonInfoFragmentToTicketOrderPlacementFragment(
        private val ticketOrder: TicketOrder,
    ) : NavDirections {
        override val actionId: Int = R.id.action_TicketPersonInfoFragment_to_TicketPaymentFragment

        override val arguments: Bundle
            get() =
                Bundle().apply {
                    // Checks the declared class, not the instance; Parcelable is tried first and
                    // wins if both apply, and if neither applies the throw happens only when
                    // arguments are read, not when the action is created.
                    if (Parcelable::class.java.isAssignableFrom(TicketOrder::class.java)) {
                        putParcelable("ticketOrder", ticketOrder as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(TicketOrder::class.java)) {
                        putSerializable("ticketOrder", ticketOrder as Serializable)
                    } else {
                        throw UnsupportedOperationException(
                            "${TicketOrder::class.java.name} must implement Parcelable or Serializable or must be an Enum.",
                        )
                    }
                }
    }
}
