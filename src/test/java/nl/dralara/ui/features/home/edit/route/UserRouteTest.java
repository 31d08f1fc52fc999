package nl.dralara.ui.features.home.edit.route;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.annotation.Config;

import nl.dralara.R;
import nl.dralara.domain.PlannerLocation;
import nl.dralara.domain.PlannerOptions;
import nl.dralara.ui.features.home.edit.HomeEditFragmentDirections;
import stubs.start.AppDriver;

/**
 * H7: edit home's "add route" opens the route screen; with its two places chosen, six journeys picked and
 * Save pressed, the route is stored on the backend and the screen returns to edit home; home then shows it
 * (a tall screen, so that home's list lays out down to its routes).
 */
@Config(instrumentedPackages = "nl.dralara.ui.features.home.edit.route", qualifiers = "w400dp-h2400dp")
public class UserRouteTest extends AppDriver {

    @Test
    public void aSavedRouteShowsOnHome() throws Exception {
        startAtHome();
        navController().navigate(R.id.home_edit_fragment);
        settle(2000);
        // Edit home's add-route action, with the two places that the route's from/to screens hand back.
        PlannerLocation.Location from = new PlannerLocation.Location("stn-alderbrook", "Alderbrook Station", null, null, null);
        PlannerLocation.Location to = new PlannerLocation.Location("stn-brightwater", "Brightwater Station", null, null, null);
        navController().navigate(HomeEditFragmentDirections.Companion.actionAddRoute(new PlannerOptions(from, to, null,
                new nl.dralara.domain.TargetDateTime(), new nl.dralara.database.entity.ExtraPlannerOptions(),
                nl.dralara.domain.JourneyMile.Walking, nl.dralara.domain.JourneyMile.Walking, true, null, null, null)));
        settle(3000);
        String screen = screen();
        assertTrue(screen, screen.contains("Alderbrook Station") && screen.contains("Journeys to show on home"));

        step("click Show 6 journeys");
        settle(500);
        step("click Save");
        settle(4000);
        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.startsWith("POST") && c.contains("user/routes")));
        assertTrue(String.valueOf(navController().getCurrentDestination()), navController().getCurrentDestination().getId() == R.id.home_edit_fragment);

        navController().popBackStack();
        settle(4000);
        screen = screen();
        assertTrue(screen, screen.contains("My routes") && screen.contains("Brightwater Station"));
    }
}
