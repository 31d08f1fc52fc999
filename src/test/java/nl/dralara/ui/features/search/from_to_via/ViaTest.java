package nl.dralara.ui.features.search.from_to_via;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.annotation.Config;

import stubs.start.AppDriver;

/**
 * P2, P3: the planner options' via opens the via search; its Contacts row opens the phone's
 * contacts, a picked contact's address is searched there, and the location picked from it comes
 * back to the planner as the via, with which it plans again; the planner header's via row opens the
 * via search. Its own sandbox.
 */
@Config(instrumentedPackages = "planner.fromto")
public class ViaTest extends AppDriver {

    @Test
    public void aContactsAddressBecomesTheVia() throws Exception {
        startAtHome();
        for (String step : new String[] {"click From", "type From = Alderbrook", "click Alderbrook Station", "type To = Brightwater",
                "click Brightwater Station", "click Planner options", "click Add a via location", "click Contacts", "click Mila Verbeek"}) {
            step(step);
            settle(2500);
        }
        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.contains("locations?Query=Elm%20Street%2012%20Alderbrook")));

        step("click Elm Street 12");
        settle(2000);
        assertTrue(screen(), screen().contains("Elm Street 12, Alderbrook"));
        step("click Apply");
        settle(3000);

        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.contains("plans?") && c.contains("via=addr-elm-street-12")));

        // The planner header's via row opens the via search again.
        step("click Elm Street 12");
        settle(2000);
        assertTrue(String.valueOf(currentScreen()), currentScreen() instanceof ViaFragment);
    }
}
