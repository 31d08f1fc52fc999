package nl.dralara.ui.features.planner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;
import java.time.ZoneOffset;

import org.junit.Test;
import org.robolectric.annotation.Config;

import stubs.start.AppDriver;

/**
 * P6: the planner header's departure time opens the date and time picker; the next day, applied,
 * is planned again. Its own Robolectric sandbox: a second app start in a shared sandbox draws no
 * Compose content.
 */
@Config(instrumentedPackages = "nl.dralara.ui.features.planner.PlannerDepartureTime")
public class PlannerDepartureTimeTest extends AppDriver {

    @Test
    public void theNextDayIsPlanned() throws Exception {
        startAtHome();
        for (String step : new String[] {"click From", "type From = Alderbrook", "click Alderbrook Station", "type To = Brightwater",
                "click Brightwater Station", "click Departure Now", "click Next day", "click Apply"}) {
            step(step);
            settle(2500);
        }

        // The same time on the next day, sent in UTC.
        String tomorrow = LocalDate.now(ZoneOffset.UTC).plusDays(1).toString();
        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.contains("plans?") && c.contains("dateTime=" + tomorrow)));
        assertFalse(screen(), screen().contains("Departure Now"));
    }
}
