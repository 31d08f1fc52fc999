package ticketorder;

import nl.dralara.ui.features.ticketing.ticketingorder.TicketOrderPlacementFragment;

/**
 * Injects dependencies into a given TicketOrderPlacementFragment instance (asked for by TicketOrderPlacementFragmentBase; the app's
 * component implements it).
 */
public interface TicketOrderPlacementListener {
    void onTicketOrderPlacementFragmentReady(TicketOrderPlacementFragment fragment);
}
