package nl.dralara.ui.features.planner;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.annotation.Config;

import nl.dralara.domain.PlanOrigin;
import nl.dralara.domain.PlannerInfo;
import nl.dralara.domain.PlannerLocation;
import nl.dralara.domain.PlannerOptions;
import nl.dralara.ui.features.home.HomeFragmentDirections;
import stubs.start.AppDriver;

/**
 * P5: home's plan action opens the planner, which plans between the two locations and lists the
 * backend's journeys, walks among them, with a button for later ones, and its ad item in its slot
 * (X4, the ad stand-ins leave it to its placeholder); a plan that the backend refuses shows the
 * backend's message.
 * Its own Robolectric sandbox: a second app start in a shared sandbox draws no Compose content.
 */
@Config(instrumentedPackages = "nl.dralara.ui.features.planner")
public class PlannerTest extends AppDriver {

    @Test
    public void homesPlanActionListsTheJourneys() throws Exception {
        startAtHome();

        plan("poi-city-library", "City Library", "addr-elm-street-12", "Elm Street 12");
        for (int i = 0; i < 16 && !screen().contains("Later"); i++) settle(500);

        String screen = screen();
        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.contains("plans?") && c.contains("addr-elm-street-12")));
        assertTrue(screen, screen.contains("City Library") && screen.contains("Elm Street 12") && screen.contains("Later"));
        // A walk of 3 minutes, the journey without a vehicle.
        assertTrue(screen, screen.contains("0 hours, 3 minutes,0 changes"));
        assertTrue(screen, screen.contains("\"Advertisement\""));

        plan("poi-city-library", "City Library", "poi-city-library", "City Library");
        for (int i = 0; i < 16 && !screen().contains("same place"); i++) settle(500);
        assertTrue(screen(), screen().contains("The start and the destination are the same place."));
    }

    /** What a saved location's or a recent plan's card on home does when it is tapped. */
    private void plan(String fromId, String from, String toId, String to) {
        PlannerOptions options = new PlannerOptions(
                new PlannerLocation.Location(fromId, from, null, null, null),
                new PlannerLocation.Location(toId, to, null, null, null),
                null, new nl.dralara.domain.TargetDateTime(), new nl.dralara.database.entity.ExtraPlannerOptions(),
                nl.dralara.domain.JourneyMile.Walking, nl.dralara.domain.JourneyMile.Walking, true, null, null, null);
        navController().navigate(HomeFragmentDirections.Companion.actionToPlanner(
                new PlannerInfo(options, PlanOrigin.Home, true, true)));
    }
}
