package nl.dralara.ui.features.journey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.annotation.Config;

import nl.dralara.ui.features.journey.leg.JourneyLegFragment;

/**
 * J2: a journey's leg opens the legs on a map: one row per leg's departure stop and one for the
 * arrival, with the backend's route (POST directions), on Google's map (the host's stand-in).
 */
@Config(instrumentedPackages = "nl.dralara.ui.features.journey.leg")
public class JourneyLegsTest extends JourneyDriver {

    @Test
    public void aJourneysLegOpensTheLegsMap() throws Exception {
        startAtHome();
        openPlannedJourney("Brightwater", "Brightwater Station", 0);
        step("click Rail Link");
        for (int i = 0; i < 16 && !server.calls().toString().contains("directions"); i++) settle(500);
        settle(1000);

        String screen = screen();
        assertEquals(screen, JourneyLegFragment.class, currentScreen().getClass());
        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.contains("POST") && c.contains("directions")));
        assertTrue(screen, screen.contains("Alderbrook Station") && screen.contains("Brightwater Station"));
    }
}
