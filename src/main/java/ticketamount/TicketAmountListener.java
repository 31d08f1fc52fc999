package ticketamount;

import nl.dralara.ui.features.ticketing.ticketamount.TicketAmountFragment;

/**
 * Injects dependencies into a given TicketAmountFragment instance: TicketAmountFragmentBase asks the app's
 * component for it.
 */
public interface TicketAmountListener {
    void onTicketAmountFragmentReady(TicketAmountFragment fragment);
}
