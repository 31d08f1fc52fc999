/*
 * Contract for supplying dependencies to an existing TicketOverviewFragment instance.
 */
package app.ticketing;

import nl.dralara.ui.features.ticketing.ticketoverview.TicketOverviewFragment;

public interface TicketOverviewFragmentInjector {
    void injectTicketOverviewFragment(TicketOverviewFragment fragment);
}
