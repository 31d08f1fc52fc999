package personinfo;

import nl.dralara.ui.features.ticketing.ticketingpersoninfo.TicketPersonInfoFragment;

/**
 * Injects dependencies into a given TicketPersonInfoFragment instance: TicketPersonInfoFragmentBase asks the app's
 * component for it.
 */
public interface TicketPersonInfoListener {
    void onTicketPersonInfoFragmentReady(TicketPersonInfoFragment fragment);
}
