package nl.dralara.activities;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * O2, O4: the device's position (the host's, at the data file's City Library) gives the departures
 * tab its nearby stops, which Refresh lists again, with the ad placeholder in its ad row (O10), and
 * the planner's default origin, the current location, plans from it.
 * Its own Robolectric sandbox (a config of its own), as every test class that starts the app.
 */
@Config(instrumentedPackages = "nl.dralara.fragments.location")
public class OldCurrentLocationTest extends OldAppDriver {

    @Test
    public void nearbyStopsAndAPlanFromThePosition() throws Exception {
        launch(firstIntent("StartupActivity"));
        settle(1000);
        step("click Departures");
        settle(4000);
        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.contains("/0.1/locations?") && c.contains("latlong=52.096,5.1215")));
        step("click Refresh"); // the list rebinds its rows, the ad row among them
        settle(4000);
        String board = screen();
        assertTrue(board, board.contains("Town Hall") && board.contains("\"Ad\""));

        step("click Plan");
        settle(1000);
        step("click #row_button_To");
        pick("Brightwater", "Brightwater Station");
        step("click #planJourney_button");
        settle(3000);
        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.contains("/0.1/journeys?") && c.contains("from=52.096%2C5.1215")));
    }
}
