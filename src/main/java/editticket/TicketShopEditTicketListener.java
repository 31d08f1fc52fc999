package editticket;

import nl.dralara.ui.features.ticketing.shop.tickets.edit.CalriVikEditTicketFragment;

/**
 * Injects dependencies into a given CalriVikEditTicketFragment instance: CalriVikEditTicketFragmentBase asks the app's
 * component for it.
 */
public interface TicketShopEditTicketListener {
    void onEditTicketFragmentReady(CalriVikEditTicketFragment fragment);
}
