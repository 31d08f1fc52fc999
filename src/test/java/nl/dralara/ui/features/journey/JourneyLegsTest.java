package nl.dralara.ui.features.journey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.tileprovider.tilesource.XYTileSource;
import org.robolectric.annotation.Config;

import nl.dralara.domain.JourneyIds;
import nl.dralara.domain.PlannerLocation;
import nl.dralara.domain.PlannerOptions;
import nl.dralara.ui.features.home.HomeFragmentDirections;
import nl.dralara.ui.features.journey.detail.JourneyDetailDirections;
import nl.dralara.ui.features.journey.detail.JourneySource;
import nl.dralara.ui.features.journey.leg.JourneyLegFragment;

/**
 * J2: a journey's detail opens its legs: one row per leg's departure stop and one for the arrival,
 * with the backend's route for the map (POST directions).
 */
@Config(instrumentedPackages = "nl.dralara.ui.features.journey.leg")
public class JourneyLegsTest extends JourneyDriver {

    @Test
    public void aJourneyShowsItsLegs() throws Exception {
        startAtHome();
        // Without Google services (as here) the legs are drawn on osmdroid with the tile source "9292", which the
        // app's start doesn't register yet (AdsManager2.initialize's registry stand-in keeps it to itself).
        TileSourceFactory.addTileSource(new XYTileSource("9292", 0, 18, 256, ".png", new String[]{server.url() + "/tiles/"}));
        PlannerOptions options = new PlannerOptions(
                new PlannerLocation.Location("stn-alderbrook", "Alderbrook Station", null, null, null),
                new PlannerLocation.Location("stop-harbour-road", "Harbour Road", null, null, null),
                null, new nl.dralara.domain.TargetDateTime(), new nl.dralara.database.entity.ExtraPlannerOptions(),
                nl.dralara.domain.JourneyMile.Walking, nl.dralara.domain.JourneyMile.Walking, true, null, null, null);
        String journeyId = plannedJourneyId("stn-alderbrook", "stop-harbour-road");
        navController().navigate(HomeFragmentDirections.Companion.actionToJourneyDetail(
                new JourneyIds(List.of(journeyId)), options, journeyId, JourneySource.Cached));
        for (int i = 0; i < 16 && !screen().contains("Tickets for this journey"); i++) settle(500);

        // What a leg of the detail does when it is tapped.
        navController().navigate(JourneyDetailDirections.factory.journeyLeg(journeyId, null));
        for (int i = 0; i < 16 && !server.calls().toString().contains("directions"); i++) settle(500);
        settle(1000);

        String screen = screen();
        assertEquals(screen, JourneyLegFragment.class,
                navHost().getChildFragmentManager().getPrimaryNavigationFragment().getClass());
        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.contains("POST") && c.contains("directions")));
        assertTrue(screen, screen.contains("Alderbrook Station") && screen.contains("Harbour Road"));
    }
}
