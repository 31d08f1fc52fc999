package nl.dralara.ui.features.ticketing.ticketoverview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import java.time.Duration;
import java.time.Instant;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import di.DiApplication;
import nl.dralara.R;
import stubs.api.PaidOrders;
import stubs.start.AppDriver;

/** T2: the wallet's overview lists the paid orders' groups in the valid tab; a group opens on its tickets at full brightness; a day ticket is activated. */
@Config(instrumentedPackages = "nl.dralara.ui.features.ticketing.ticketoverview")
public class TicketOverviewTest extends AppDriver {

    @Test
    public void paidOrdersShowInTheValidTabOpenOnTheirTicketsAndActivate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The device is online.
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
        startAtHome();

        String user = ((DiApplication) app).getAppComponent().getPpidManager().getOrCreatePpid();
        Instant dep = Instant.now().plus(Duration.ofHours(1));
        PaidOrders.journeyTickets(server, user, "Alderbrook Station", "Brightwater", dep, dep.plus(Duration.ofMinutes(40)), 2);
        PaidOrders.dayTickets(server, user, "City day ticket", 1440, 1);

        step("click Menu");
        settle(1000);
        step("click My tickets");
        settle(3000);
        String screen = screen();
        assertTrue(server.calls() + "\n" + screen, server.calls().stream().anyMatch(c -> c.contains("wallet/groups")));
        assertTrue(screen, screen.contains("Valid (3)") && screen.contains("Expired (0)"));
        assertTrue(screen, screen.contains("Alderbrook Station") && screen.contains("Brightwater"));

        step("click Brightwater");
        settle(2000);
        screen = screen();
        assertTrue(screen, screen.contains("Traveller 1") && screen.contains("Single journey"));
        assertEquals(1f, main().getWindow().getAttributes().screenBrightness, 0f);

        // A day ticket is activated after a confirmation.
        step("back");
        settle(1000);
        step("click City day ticket");
        settle(2000);
        step("click " + RuntimeEnvironment.getApplication().getString(R.string.ticket_detail_activate));
        settle(500);
        step("click " + RuntimeEnvironment.getApplication().getString(R.string.ticket_detail_activate_confirm));
        settle(2000);
        assertTrue(server.calls().toString(), server.calls().contains("POST /v1/wallet/items/group-2-1/activate -> 200"));

    }
}
