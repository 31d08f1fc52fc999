package ticketdetail;

import nl.dralara.ui.features.ticketing.ticketdetail.TicketDetailFragment;

/**
 * Injects dependencies into a given TicketDetailFragment instance: TicketDetailFragmentBase asks the app's
 * component for it.
 */
public interface TicketDetailListener {
    void onTicketDetailFragmentReady(TicketDetailFragment fragment);
}
