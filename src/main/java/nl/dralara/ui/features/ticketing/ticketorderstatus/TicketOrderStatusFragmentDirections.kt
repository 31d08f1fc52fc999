/*
 * Gives the order status screen two navigation requests, one to the tickets overview and one that
 * closes the ticket flow, each built from a fixed integer action ID.
 */
package nl.dralara.ui.features.ticketing.ticketorderstatus

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

abstract class TicketOrderStatusFragmentDirections {
    companion object {
        /**
         * Both directions are action-only, so they carry no arguments.
         */
        fun actionTicketsOverview(): NavDirections = ActionOnlyNavDirections(2131361959)

        fun actionCloseTicketFlow(): NavDirections = ActionOnlyNavDirections(2131361960)
    }
}
