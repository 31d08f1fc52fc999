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
 * P6: the planner's options panel: "less walking" applied plans again with it; saved as the default,
 * the next plan has it too.
 * Its own Robolectric sandbox: a second app start in a shared sandbox draws no Compose content.
 */
@Config(instrumentedPackages = "app.planner")
public class PlannerOptionsTest extends AppDriver {

    @Test
    public void lessWalkingPlansAgainWithIt() throws Exception {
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

        assertTrue(server.calls().toString(), server.calls().stream().noneMatch(c -> c.contains("limitWalking=true")));

        step("click Planner options");
        for (int i = 0; i < 16 && !screen().contains("Less walking"); i++) settle(500);
        step("click Less walking");
        settle(500);
        step("click Save as my default options");
        settle(500);
        step("click Apply");
        for (int i = 0; i < 16 && server.calls().stream().noneMatch(c -> c.contains("limitWalking=true")); i++) settle(500);
        assertTrue(server.calls().toString() + screen(),
                server.calls().stream().anyMatch(c -> c.contains("plans?") && c.contains("limitWalking=true")));

        // Saved as the default, it is in the next plan's request too.
        navController().navigate(HomeFragmentDirections.Companion.actionToPlanner(
                new PlannerInfo(options, PlanOrigin.Home, true, true)));
        for (int i = 0; i < 16 && server.calls().stream().filter(c -> c.contains("limitWalking=true")).count() < 2; i++) settle(500);
        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.contains("plans?")
                && c.contains("limitWalking=true") && c.contains("origin=Home")));
    }
}
