package ticketorder;

import nl.dralara.ui.features.ticketing.ticketorderstatus.TicketOrderStatusFragment;

/**
 * Injects dependencies into a given TicketOrderStatusFragment instance (asked for by TicketOrderStatusFragmentBase; the app's
 * component implements it).
 */
public interface TicketOrderStatusFragmentInjector {
    void injectMembers(TicketOrderStatusFragment fragment);
}
