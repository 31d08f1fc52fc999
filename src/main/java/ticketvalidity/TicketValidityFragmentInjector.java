package ticketvalidity;

import nl.dralara.ui.features.ticketing.ticketvalidity.TicketValidityFragment;

/**
 * Injects dependencies into a given TicketValidityFragment instance (asked for by TicketValidityFragmentBase; the app's
 * component implements it).
 */
public interface TicketValidityFragmentInjector {
    void injectMembers(TicketValidityFragment fragment);
}
