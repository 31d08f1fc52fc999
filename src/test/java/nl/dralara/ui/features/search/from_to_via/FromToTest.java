package nl.dralara.ui.features.search.from_to_via;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.annotation.Config;

import nl.dralara.ui.features.search.SearchScreenDriver;

/**
 * P1: home's From field opens the from/to screen; a location found for each field, once both are
 * chosen, opens the planner, which plans between them. Its own Robolectric sandbox (see StopSearchTest).
 */
@Config(instrumentedPackages = "nl.dralara.ui.features.search.from_to_via")
public class FromToTest extends SearchScreenDriver {

    @Test
    public void bothFieldsChosenOpenThePlanner() throws Exception {
        startAtHome();
        step("click From");
        settle(2000);

        typeInSearchField(0, "Alderbrook");
        for (int i = 0; i < 10 && !screen().contains("Alderbrook Station"); i++) settle(500);
        step("click Alderbrook Station");
        settle(2000);
        typeInSearchField(1, "Brightwater");
        for (int i = 0; i < 10 && !screen().contains("Brightwater Station"); i++) settle(500);
        step("click Brightwater Station");
        for (int i = 0; i < 16 && !screen().contains("Later"); i++) settle(500);

        String screen = screen();
        assertTrue(server.calls().toString() + screen, server.calls().stream()
                .anyMatch(c -> c.contains("plans?") && c.contains("stn-alderbrook") && c.contains("stn-brightwater")));
    }
}
