/*
 * Builds the navigation action for the add-ticket flow as a plain action with no arguments.
 */
package nl.dralara.ui.features.ticketing.shop.tickets.add

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import nl.dralara.R

internal class AddTicketDirections {
    companion object {

    /**
     * No arguments are attached, so the destination receives nothing from this action.
     */
    fun createAddTicketAction(): NavDirections =
        ActionOnlyNavDirections(R.id.action_NEW_ONLY)
    }
}
