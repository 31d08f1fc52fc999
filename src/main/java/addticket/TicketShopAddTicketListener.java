package addticket;

import nl.dralara.ui.features.ticketing.shop.tickets.add.CalriVikAddTicketFragment;

/**
 * Injects dependencies into a given CalriVikAddTicketFragment instance: CalriVikAddTicketFragmentBase asks the app's
 * component for it.
 */
public interface TicketShopAddTicketListener {
    void onAddTicketFragmentReady(CalriVikAddTicketFragment fragment);
}
