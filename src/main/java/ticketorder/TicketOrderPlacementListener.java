package ticketorder;

import nl.dralara.ui.features.ticketing.ticketingorder.TicketOrderPlacementFragment;

/**
 * Injects dependencies into a given TicketOrderPlacementFragment instance: TicketOrderPlacementFragmentBase asks the app's
 * component for it.
 */
public interface TicketOrderPlacementListener {
    void onTicketOrderPlacementFragmentReady(TicketOrderPlacementFragment fragment);
}
