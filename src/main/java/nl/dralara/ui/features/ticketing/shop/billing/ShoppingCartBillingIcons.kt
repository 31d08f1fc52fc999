/*
 * Static navigation actions out of billing: one by a raw numeric id, the other to the ticket
 * overview.
 */
package nl.dralara.ui.features.ticketing.shop.billing

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import nl.dralara.R

abstract class ShoppingCartBillingIcons {
    companion object {
        fun primaryIcon(): NavDirections = ActionOnlyNavDirections(2131361970)
        fun secondaryIcon(): NavDirections = ActionOnlyNavDirections(R.id.ticketOverview)
    }
}
