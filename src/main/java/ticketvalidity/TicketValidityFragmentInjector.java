package ticketvalidity;

import nl.dralara.ui.features.ticketing.ticketvalidity.TicketValidityFragment;

/**
 * Injects dependencies into a given TicketValidityFragment instance: TicketValidityFragmentBase asks the app's
 * component for it.
 */
public interface TicketValidityFragmentInjector {
    void injectMembers(TicketValidityFragment fragment);
}
