package addticket;

import nl.dralara.ui.features.ticketing.shop.tickets.add.CalriVikAddTicketFragment;

/**
 * Injects dependencies into a given CalriVikAddTicketFragment instance (asked for by CalriVikAddTicketFragmentBase; the app's
 * component implements it).
 */
public interface TicketShopAddTicketListener {
    void onAddTicketFragmentReady(CalriVikAddTicketFragment fragment);
}
