package personinfo;

import nl.dralara.ui.features.ticketing.ticketingpersoninfo.TicketPersonInfoFragment;

/**
 * Injects dependencies into a given TicketPersonInfoFragment instance (asked for by TicketPersonInfoFragmentBase; the app's
 * component implements it).
 */
public interface TicketPersonInfoListener {
    void onTicketPersonInfoFragmentReady(TicketPersonInfoFragment fragment);
}
