/*
 * Opens the unavailable-tickets screen with a support URL on the test server, clicks its
 * more-information link, and checks that navigation lands on ticket support with that same URL,
 * now under the key overrideUrl instead of moreInformationUrl.
 */
package nl.dralara.ui.features.ticketing.velmerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import org.junit.Test;
import org.robolectric.annotation.Config;

import nl.dralara.R;
import stubs.start.AppDriver;

/** T3: the "tickets unavailable" screen; its link opens ticket support on the URL it was given. */
@Config(instrumentedPackages = "nl.dralara.ui.features.ticketing.velmerex")
public class VelmeRexTest extends AppDriver {

    @Test
    public void moreInformationOpensSupportOnTheGivenUrl() throws Exception {
        Application app = startAtHome().getApplication();

        // What journey detail does for a journey without e-tickets.
        Bundle args = new Bundle();
        // Built from server.url(), so the final check can pass only if this exact value is handed
        // on.
        args.putString("moreInformationUrl", server.url() + "/support/unavailable");
        navController().navigate(R.id.velme_rex_fragment, args);
        settle(1000);
        String screen = screen();
        // The screen text is also the failure message, so a miss shows what was on screen.
        assertTrue(screen, screen.contains(app.getString(R.string.ticket_unavailable_title)));

        step("click " + app.getString(R.string.ticket_unavailable_more_information));
        settle(1000);
        assertEquals(R.id.ticket_support_fragment, navController().getCurrentDestination().getId());
        assertEquals(server.url() + "/support/unavailable",
                navController().getCurrentBackStackEntry().getArguments().getString("overrideUrl"));
    }
}
