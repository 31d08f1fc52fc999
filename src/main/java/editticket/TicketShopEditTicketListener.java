package editticket;

import nl.dralara.ui.features.ticketing.shop.tickets.edit.CalriVikEditTicketFragment;

/**
 * Injects dependencies into a given CalriVikEditTicketFragment instance (asked for by CalriVikEditTicketFragmentBase; the app's
 * component implements it).
 */
public interface TicketShopEditTicketListener {
    void onEditTicketFragmentReady(CalriVikEditTicketFragment fragment);
}
