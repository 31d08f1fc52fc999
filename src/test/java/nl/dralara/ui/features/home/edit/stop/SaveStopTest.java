package nl.dralara.ui.features.home.edit.stop;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.annotation.Config;

import nl.dralara.R;
import nl.dralara.ui.features.search.SearchScreenDriver;

/**
 * H6: from edit home, a stop found by name is saved under a name of the user's; edit home lists it.
 * Its own Robolectric sandbox, as a second app start in a sandbox draws no Compose content.
 */
@Config(instrumentedPackages = "nl.dralara.ui.features.home.edit.stop")
public class SaveStopTest extends SearchScreenDriver {

    @Test
    public void aFoundStopIsSavedUnderItsName() throws Exception {
        startAtHome();
        navController().navigate(R.id.home_edit_fragment);
        settle(2000);
        assertTrue(screen(), screen().contains("[Add stop]"));
        step("click Add stop");
        settle(2000);
        typeInSearchField("Market");
        settle(3000);
        assertTrue(screen(), screen().contains("Market Square"));
        step("click Market Square");
        settle(2000);
        // The detail screen: the stop's name, to be changed
        assertTrue(screen(), screen().contains("field: \"Market Square, Alderbrook\""));
        typeInSearchField("My market");
        settle(500);
        step("click Save");
        settle(3000);
        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.startsWith("PUT /v1/user/stops/stop-market-square")));
        // Back on edit home, which lists the stop under its new name.
        assertTrue(screen(), screen().contains("Edit home") && screen().contains("My market"));
    }
}
