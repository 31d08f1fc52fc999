package nl.dralara.ui.features.journey;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.annotation.Config;

import nl.dralara.ui.features.disturbances.DisturbanceDetailFragment;

/**
 * D3: a disturbance's detail (GET disturbances/{id}), opened from the alert of a journey that rides
 * the disturbed line: its title, text and the lines and delay it names.
 */
@Config(instrumentedPackages = "nl.dralara.ui.features.disturbances")
public class DisturbanceDetailTest extends JourneyDriver {

    @Test
    public void aJourneysAlertOpensTheDisturbance() throws Exception {
        startAtHome();
        openPlannedJourney("Harbour", "Harbour Road", 0);
        step("click Bus 7 delayed by a road closure");
        waitFor("Harbour Road is closed for a market");

        String screen = screen();
        assertTrue(screen, currentScreen() instanceof DisturbanceDetailFragment);
        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.contains("GET /v1/disturbances/dist-bus-7-closure")));
        assertTrue(screen, screen.contains("Bus 7 delayed by a road closure") && screen.contains("Bus 7") && screen.contains("About 4 minutes"));
    }
}
