package ticketdetail;

import nl.dralara.ui.features.ticketing.ticketdetail.TicketDetailFragment;

/**
 * Injects dependencies into a given TicketDetailFragment instance (asked for by TicketDetailFragmentBase; the app's
 * component implements it).
 */
public interface TicketDetailListener {
    void onTicketDetailFragmentReady(TicketDetailFragment fragment);
}
