package nl.dralara.ui.features.journey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.CalendarContract;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * J1: a journey the planner lists opens its detail, which shows the journey's stops and legs; it is
 * saved, and its More options menu shares it (a short link, then the system's share sheet) and adds
 * it to the calendar.
 */
@Config(instrumentedPackages = "nl.dralara.ui.features.journey.detail")
public class JourneyDetailTest extends JourneyDriver {

    @Test
    public void aPlannedJourneyShowsItsLegsIsSavedSharedAndPutInTheCalendar() throws Exception {
        startAtHome();
        openPlannedJourney("Brightwater", "Brightwater Station", 0);

        String detail = screen();
        assertEquals(detail, nl.dralara.ui.features.journey.detail.JourneyDetailPagerFragment.class, currentScreen().getClass());
        assertTrue(detail, detail.contains("Alderbrook Station") && detail.contains("Brightwater Station"));
        // The planned journey comes from the planner's cache; its stops and legs stand as rows.
        assertTrue(detail, detail.contains("Tickets for this journey") && detail.split("\n").length > 6);

        // Saved: the backend keeps it and the save button turns into the saved mark.
        step("click Save journey");
        settle(1500);
        assertTrue(server.calls().toString(), server.calls().contains("POST /v1/user/journeys -> 200"));
        assertFalse(screen(), screen().contains("[Save journey]"));

        step("click More options");
        settle(500);
        step("click Share");
        for (int i = 0; i < 16 && outside.isEmpty(); i++) settle(500);
        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.startsWith("POST /v1/share/shorten -> 200")));
        Intent chooser = outside.get(0);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).contains(server.url() + "/s/"));

        step("click More options");
        settle(500);
        step("click Add to calendar");
        for (int i = 0; i < 16 && outside.size() < 2; i++) settle(500);
        Intent calendar = outside.get(1);
        assertEquals(Intent.ACTION_INSERT, calendar.getAction());
        assertEquals(CalendarContract.Events.CONTENT_URI, calendar.getData());
        assertEquals("Journey from Alderbrook Station to Brightwater Station", calendar.getStringExtra(CalendarContract.Events.TITLE));
    }
}
