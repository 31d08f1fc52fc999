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
 * backend's journeys, with a button for later ones; X4: the plan's ad item takes its slot, which the
 * ad stand-ins leave to its placeholder.
 * Its own Robolectric sandbox: a second app start in a shared sandbox draws no Compose content.
 */
@Config(instrumentedPackages = "nl.dralara.ui.features.planner")
public class PlannerTest extends AppDriver {

    @Test
    public void homesPlanActionListsTheJourneys() throws Exception {
        startAtHome();

        // What a saved location's or a recent plan's card on home does when it is tapped.
        PlannerOptions options = new PlannerOptions(
                new PlannerLocation.Location("stn-alderbrook", "Alderbrook Station", null, null, null),
                new PlannerLocation.Location("stn-brightwater", "Brightwater Station", null, null, null),
                null, new nl.dralara.domain.TargetDateTime(), new nl.dralara.database.entity.ExtraPlannerOptions(),
                nl.dralara.domain.JourneyMile.Walking, nl.dralara.domain.JourneyMile.Walking, true, null, null, null);
        navController().navigate(HomeFragmentDirections.Companion.actionToPlanner(
                new PlannerInfo(options, PlanOrigin.Home, true, true)));
        for (int i = 0; i < 16 && !screen().contains("Later"); i++) settle(500);

        String screen = screen();
        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.contains("plans?") && c.contains("stn-brightwater")));
        assertTrue(screen, screen.contains("Alderbrook Station") && screen.contains("Brightwater Station") && screen.contains("Later"));
        assertTrue(screen, screen.contains("\"Advertisement\""));
    }
}
