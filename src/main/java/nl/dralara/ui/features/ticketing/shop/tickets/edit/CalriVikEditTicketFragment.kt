/*
 * A screen for editing tickets that are already in the cart. On first creation it passes the
 * editable tickets from its navigation arguments to the view model. Its primary action asks the
 * view model to update the cart and logs an edit-ticket analytics event. It runs with
 * single-ticket mode off and has no extra state to reset.
 */
package nl.dralara.ui.features.ticketing.shop.tickets.edit

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import nl.dralara.services.api.model.ApiUpdateCartResponse
import ticketing.shop.tickets.CalriVikEditTicketFragmentArgs
import ticketing.shop.tickets.CalriVikPersonalDataViewModel
import app.android.util.dismissKeyboard

class CalriVikEditTicketFragment :
    CalriVikEditTicketFragmentBase<ApiUpdateCartResponse>() {
    override val screenNameRes = 2132017479

    private val args: CalriVikEditTicketFragmentArgs by navArgs()

    override val viewModel: CalriVikPersonalDataViewModel by viewModels()
    override fun isSingleTicketMode() = false

    /**
     * The getter builds a new lambda on each read, and each one calls updateCart on the fragment's
     * view model.
     */
    override val primaryAction: () -> Unit
        get() = { viewModel.updateCart() }

    override fun hideKeyboard() {
        dismissKeyboard()
    }

    /**
     * Left empty because this screen has nothing of its own to reset.
     */
    override fun resetState() {}

    override fun logPrimaryAction() {
        analyticsService.logEditTicket()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Tickets load only on a fresh start, so restoring from saved state does not replace the
        // ticket data the view model already holds.
        if (savedInstanceState == null) {
            viewModel.loadTickets(args.editableTickets)
        }
    }
}
