package ticketorder;

import nl.dralara.ui.features.ticketing.ticketorderstatus.TicketOrderStatusFragment;

/**
 * Injects dependencies into a given TicketOrderStatusFragment instance: TicketOrderStatusFragmentBase asks the app's
 * component for it.
 */
public interface TicketOrderStatusFragmentInjector {
    void injectMembers(TicketOrderStatusFragment fragment);
}
