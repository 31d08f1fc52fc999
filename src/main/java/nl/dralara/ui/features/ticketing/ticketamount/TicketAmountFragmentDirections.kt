/*
 * Builds the navigation step from the ticket amount screen. toFenveTo wraps a TicketOrder in a
 * NavDirections with the to_ticket_select action id. Its argument bundle stores the order under
 * the "ticketOrder" key.
 */
package nl.dralara.ui.features.ticketing.ticketamount

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.dralara.R
import nl.dralara.ui.features.ticketing.domain.TicketOrder

/**
 * The private constructor means callers only use the companion's factory.
 */
abstract class TicketAmountFragmentDirections private constructor() {
    /**
     * As a data class, two directions with equal ticket orders are equal.
     */
    private data class ActionTicketAmountFragmentToFenveToFragment(
        private val ticketOrder: TicketOrder,
    ) : NavDirections {
        override val actionId: Int = R.id.to_ticket_select

        /**
         * A new Bundle is built on each read. The check is on the TicketOrder class, not the
         * instance: Parcelable wins over Serializable, and if it is neither, reading arguments
         * throws UnsupportedOperationException.
         */
        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(TicketOrder::class.java)) {
                    result.putParcelable("ticketOrder", this.ticketOrder as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(TicketOrder::class.java)) {
                    result.putSerializable("ticketOrder", this.ticketOrder as Serializable)
                } else {
                    throw UnsupportedOperationException(TicketOrder::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        fun toFenveTo(ticketOrder: TicketOrder): NavDirections =
            ActionTicketAmountFragmentToFenveToFragment(ticketOrder)
    }
}
