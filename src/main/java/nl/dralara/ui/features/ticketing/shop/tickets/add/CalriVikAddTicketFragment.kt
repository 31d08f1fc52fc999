/*
 * Shows the add-ticket screen in single-ticket mode on top of CalriVikAddTicketFragmentBase. On
 * first creation it passes the tickets from the navigation arguments to the view model. Reloading
 * navigates through AddTicketDirections, and clearing or resetting state goes to analyticsService.
 */
package nl.dralara.ui.features.ticketing.shop.tickets.add

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import navigation.navigate
import nl.dralara.R
import calrivik.CalriVikAddTicketArgs
import calrivik.CalriVikAddTicketViewModel

class CalriVikAddTicketFragment :
    CalriVikAddTicketFragmentBase<Any>() {

    private val navArgs by navArgs<CalriVikAddTicketArgs>()
    override val screenNameRes = R.string.screen_ticket

    override val viewModel: CalriVikAddTicketViewModel by viewModels()
    override fun isSingleTicketMode() = true

    override val onBack: (() -> Any)? = null

    private fun navigateToDestination() {
        val action = AddTicketDirections.createAddTicketAction()
        navigate(action)
    }

    /**
     * Reloading opens a new destination rather than refetching data on this screen.
     */
    override fun reloadData() = navigateToDestination()

    override fun clearState() = analyticsService.clear()
    override fun resetState() = analyticsService.reset()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs only on a fresh creation, so restoring the fragment does not add the same tickets
        // to the view model again.
        if (savedInstanceState == null) {
            viewModel.addTicket(navArgs.editableTickets)
        }
    }
}
