package ticketsupport;

import nl.dralara.ui.features.ticketing.ticketsupport.TicketSupportFragment;

/**
 * Injects dependencies into a given TicketSupportFragment instance: TicketSupportFragmentBase asks the app's
 * component for it.
 */
public interface TicketSupportFragmentInjector {
    void injectMembers(TicketSupportFragment fragment);
}
