package nl.dralara.ui.features.stop_details;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.annotation.Config;

import nl.dralara.ui.features.home.HomeFragmentDirections;
import stubs.start.AppDriver;

/**
 * D1: from the home dashboard, a stop opens its details: the backend's departures, one tab per mode.
 * Its own Robolectric sandbox (a config of its own): a second app start in a sandbox that an earlier
 * test class started the app in draws no Compose content.
 */
@Config(instrumentedPackages = "nl.dralara.ui.features.stop_details")
public class StopDetailsTest extends AppDriver {

    @Test
    public void aStopShowsItsDeparturesPerMode() throws Exception {
        startAtHome();

        // What the home's stop card does when it is tapped.
        navController().navigate(HomeFragmentDirections.Companion.actionToStopDetails("stn-alderbrook"));
        settle(4000);

        String screen = screen();
        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.contains("locations/stn-alderbrook/details")));
        assertTrue(screen, screen.contains("Alderbrook Station") && screen.contains("Trains"));
        // A departure row: the line's detail as the backend words it.
        assertTrue(screen, screen.contains(" · "));
    }
}
