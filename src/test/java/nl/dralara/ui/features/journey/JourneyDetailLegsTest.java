/*
 * A Robolectric shadow takes over FirebaseAnalytics.logEvent, so every event the app logs lands in
 * one static list that the first test reads after driving the UI. That test opens a cached planned
 * journey's detail directly, expands a leg's stops and follows its live link. The second test
 * needs no screen: it builds journey items by hand and checks which line a stop takes from its
 * neighbour.
 */
package nl.dralara.ui.features.journey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import nl.dralara.domain.JourneyIds;
import nl.dralara.domain.PlannerLocation;
import nl.dralara.domain.PlannerOptions;
import nl.dralara.ui.features.home.HomeFragmentDirections;
import nl.dralara.ui.features.journey.detail.JourneyItem;
import nl.dralara.ui.features.journey.detail.JourneySource;
import nl.dralara.ui.features.journey.detail.LegLine;
import nl.dralara.ui.features.vehicle_position.VehiclePositionFragment;

/**
 * J1/J2: the journey detail draws its legs on the journey's line: a leg opens its intermediate stops,
 * and its live link opens the vehicle's position (the view model fetches the trip's timetable first);
 * the detail's handlers log each selection.
 */
@Config(instrumentedPackages = {"legline", "com.google.firebase.analytics"},
        shadows = JourneyDetailLegsTest.LoggedEvents.class)
public class JourneyDetailLegsTest extends JourneyDriver {

    /** The events that the app hands to Firebase Analytics, with the list index where one is given. */
    @Implements(FirebaseAnalytics.class)
    public static class LoggedEvents {
        /**
         * Static because the test reads it without holding any shadow instance; it outlives a
         * single test, so a test that reads it must clear it first.
         */
        static final List<String> events = new ArrayList<>();

        @Implementation
        protected void logEvent(String name, Bundle params) {
            // For example, "action_select_journey_segment_action" with index 0 is stored as
            // "action_select_journey_segment_action@0"; a null bundle or one without "index"
            // stores only the name.
            events.add(params != null && params.containsKey("index") ? name + "@" + params.getInt("index") : name);
        }
    }

    @Test
    public void aLegOpensItsStopsAndItsVehiclePosition() throws Exception {
        // Clears events left by an earlier test in the same sandbox, which could otherwise satisfy
        // the contains checks below.
        LoggedEvents.events.clear();
        startAtHome();
        PlannerOptions options = new PlannerOptions(
                new PlannerLocation.Location("stn-alderbrook", "Alderbrook Station", null, null, null),
                new PlannerLocation.Location("stop-harbour-road", "Harbour Road", null, null, null),
                null, new nl.dralara.domain.TargetDateTime(), new nl.dralara.database.entity.ExtraPlannerOptions(),
                nl.dralara.domain.JourneyMile.Walking, nl.dralara.domain.JourneyMile.Walking, true, null, null, null);
        // The first journey the backend plans from Alderbrook Station to Harbour Road; its id
        // serves as both the listed id and the opened one.
        String journeyId = plannedJourneyId("stn-alderbrook", "stop-harbour-road");
        navController().navigate(HomeFragmentDirections.Companion.actionToJourneyDetail(
                new JourneyIds(List.of(journeyId)), options, journeyId, JourneySource.Cached));
        // Polls for up to 16 × 500 ms = 8 s until the detail's tickets row shows.
        for (int i = 0; i < 16 && !screen().contains("Tickets for this journey"); i++) settle(500);

        String detail = screen();
        // Market Square must be absent here, which proves the leg's intermediate stops start
        // collapsed.
        assertTrue(detail, detail.contains("Bus 7") && detail.contains("2 stops") && !detail.contains("Market Square"));
        step("click 2 stops");
        settle(500);
        assertTrue(screen(), screen().contains("Market Square") && screen().contains("Town Hall"));
        // The event carries index 0, the first leg in the list.
        assertTrue(LoggedEvents.events.toString(), LoggedEvents.events.contains("action_select_journey_segment_action@0"));

        step("click Live");
        for (int i = 0; i < 16 && !(currentScreen() instanceof VehiclePositionFragment); i++) settle(500);
        assertEquals(screen(), VehiclePositionFragment.class, currentScreen().getClass());
        assertTrue(LoggedEvents.events.toString(), LoggedEvents.events.contains("vehicle_position"));
    }

    /** A stop's line above and below it follows its neighbour: a transfer's line, drawn cancelled when it is missed. */
    @Test
    public void aStopsLineFollowsItsNeighbour() {
        JourneyItem.Stop stop = new JourneyItem.Stop(new nl.dralara.domain.StopTime("9:52", null),
                null, new nl.dralara.domain.A11yText("Alderbrook Station", "Alderbrook Station"), null,
                app.ui.extensions.ColorRole.Default);
        JourneyItem.Transfer walk = new JourneyItem.Transfer("Walk", "4 min", app.ui.extensions.ColorRole.Sub,
                null, null, null, false);
        assertEquals(LegLine.Companion.getSecondaryLine(), stop.resolveState(walk));
        // The same walk with its last flag set to true switches the stop to the cancelled variant
        // of the secondary line.
        assertEquals(LegLine.Companion.getSecondaryCancelledLine(), stop.resolveState(walk.copy(
                walk.getIcon(), walk.getLabel(), walk.getTextColor(), null, null, null, true)));
        // A stop with no neighbour draws no line.
        assertEquals(LegLine.Companion.getHiddenLine(), stop.resolveState(null));
        // Without this check, the null case would also pass if the hidden and primary lines were
        // equal.
        assertFalse(LegLine.Companion.getHiddenLine().equals(LegLine.Companion.getPrimaryLine()));
    }
}
