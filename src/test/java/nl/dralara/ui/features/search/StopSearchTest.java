package nl.dralara.ui.features.search;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * D1 (stop search): a typed name finds stops and stations only, and the chosen stop opens its
 * departures, with their ad slot (X4, the ad stand-ins leave it to its placeholder); back goes home. Its own Robolectric sandbox, as a second app start in a sandbox draws no Compose content.
 */
@Config(instrumentedPackages = "nl.dralara.ui.features.search.stop_details")
public class StopSearchTest extends SearchScreenDriver {

    @Test
    public void aTypedNameFindsStopsAndTheChosenOneOpensItsDepartures() throws Exception {
        startAtHome();
        step("click Menu");
        settle(1000);
        step("click Departures");
        settle(2000);
        typeInSearchField("Market");
        settle(3000);

        String screen = screen();
        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c ->
                c.contains("Query=Market") && c.contains("locationTypesToInclude=Stop")));
        assertTrue(screen, screen.contains("Market Square"));

        step("click Market Square");
        settle(3000);
        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.contains("locations/stop-market-square/details")));
        assertTrue(screen(), screen().contains("\"Advertisement\""));

        // Back leaves the departures, then the search, for home.
        step("back");
        settle(1000);
        step("back");
        settle(2000);
        assertTrue(screen(), screen().contains("[From]") && !screen().contains("Search a stop or station"));
    }
}
