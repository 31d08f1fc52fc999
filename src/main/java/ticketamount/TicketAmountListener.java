package ticketamount;

import nl.dralara.ui.features.ticketing.ticketamount.TicketAmountFragment;

/**
 * Injects dependencies into a given TicketAmountFragment instance (asked for by TicketAmountFragmentBase; the app's
 * component implements it).
 */
public interface TicketAmountListener {
    void onTicketAmountFragmentReady(TicketAmountFragment fragment);
}
