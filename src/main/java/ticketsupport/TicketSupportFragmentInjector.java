package ticketsupport;

import nl.dralara.ui.features.ticketing.ticketsupport.TicketSupportFragment;

/**
 * Injects dependencies into a given TicketSupportFragment instance (asked for by TicketSupportFragmentBase; the app's
 * component implements it).
 */
public interface TicketSupportFragmentInjector {
    void injectMembers(TicketSupportFragment fragment);
}
