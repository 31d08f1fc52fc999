package nl.dralara.ui.features.journey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.robolectric.annotation.Config;

import nl.dralara.domain.PlanOrigin;
import nl.dralara.domain.PlannerInfo;
import nl.dralara.domain.PlannerLocation;
import nl.dralara.domain.PlannerOptions;
import nl.dralara.ui.features.home.HomeFragmentDirections;

/**
 * J1: a journey the planner lists opens its detail, which shows the journey's stops and legs.
 * (It stops before the More options menu: that menu is a Compose Popup, which polls its anchor's place
 * on screen on every frame; under Robolectric's paused looper those frames never let the looper settle.)
 */
@Config(instrumentedPackages = "nl.dralara.ui.features.journey.detail")
public class JourneyDetailTest extends JourneyDriver {

    @Test
    public void aPlannedJourneyShowsItsLegs() throws Exception {
        startAtHome();
        PlannerOptions options = new PlannerOptions(
                new PlannerLocation.Location("stn-alderbrook", "Alderbrook Station", null, null, null),
                new PlannerLocation.Location("stn-brightwater", "Brightwater Station", null, null, null),
                null, new nl.dralara.domain.TargetDateTime(), new nl.dralara.database.entity.ExtraPlannerOptions(),
                nl.dralara.domain.JourneyMile.Walking, nl.dralara.domain.JourneyMile.Walking, true, null, null, null);
        navController().navigate(HomeFragmentDirections.Companion.actionToPlanner(
                new PlannerInfo(options, PlanOrigin.Home, true, true)));
        for (int i = 0; i < 16 && !screen().contains("Later"); i++) settle(500);

        // A journey row of the planner's list shows its departure and arrival times.
        String row = screenLines().stream().filter(l -> l.matches(".*\\d{1,2}:\\d{2}.*") && !l.contains("Later"))
                .findFirst().orElseThrow(() -> new AssertionError(screen()));
        step("click " + row.trim().replaceAll("^\\[", "").split(",")[0]);
        for (int i = 0; i < 16 && !screen().contains("Tickets for this journey"); i++) settle(500);

        String detail = screen();
        assertEquals(detail, nl.dralara.ui.features.journey.detail.JourneyDetailPagerFragment.class,
                navController().getCurrentDestination() == null ? null
                        : main().getSupportFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager()
                                .getPrimaryNavigationFragment().getClass());
        assertTrue(detail, detail.contains("Alderbrook Station") && detail.contains("Brightwater Station"));
        // The planned journey comes from the planner's cache; its stops and legs stand as rows.
        assertTrue(detail, detail.contains("Tickets for this journey") && detail.split("\n").length > 6);
    }
}
