package nl.dralara.ui.features.ticketing.ticketorderstatus

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

abstract class TicketOrderStatusIcons {
    companion object {
        /**
         * Both directions are action-only, so they carry no arguments.
         */
        fun successIcon(): NavDirections = ActionOnlyNavDirections(2131361959)

        fun failureIcon(): NavDirections = ActionOnlyNavDirections(2131361960)
    }
}
