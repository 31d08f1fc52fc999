package nl.dralara.ui.features.journey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import nl.dralara.database.entity.DepartureAlarm;

/**
 * J5: a journey's departure alarm, set, changed and removed from its detail: the alarm stands in
 * AlarmManager at departure minus the chosen minutes; home shows the alarm icon while it exists, and
 * the icon's sheet lists the alarm and opens its journey.
 */
@Config(instrumentedPackages = "journey.detail")
public class DepartureAlarmTest extends JourneyDriver {

    @Test
    public void anAlarmIsSetChangedAndRemoved() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        startAtHome();
        openPlannedJourney("Brightwater", "Brightwater Station", 1);

        step("click Set departure alarm");
        settle(1000);
        step("click Save");
        settle(2000);
        assertTrue(screen(), screen().contains("Departure alarm set"));
        long tenBefore = alarms.peekNextScheduledAlarm().triggerAtTime;

        step("click Edit departure alarm");
        settle(1000);
        step("type You will be reminded = 5");
        step("click Save");
        waitFor("Departure alarm changed");
        assertTrue(screen(), screen().contains("Departure alarm changed"));
        assertEquals(5 * 60_000L, alarms.peekNextScheduledAlarm().triggerAtTime - tenBefore);
        // The notification that fires tells the changed minutes
        DepartureAlarm fires = shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent().getParcelableExtra("alarm_extra");
        assertEquals(5f, fires.getMinutesToAlarm(), 0f);

        for (int i = 0; i < 3; i++) {
            step("back");
            settle(1000);
        }
        step("click Reminders");
        settle(1000);
        step("click Alderbrook Station");
        waitFor("Tickets for this journey");
        step("click Edit departure alarm");
        settle(1000);
        step("click Remove alarm");
        waitFor("Departure alarm removed");
        assertTrue(screen(), screen().contains("Departure alarm removed") && screen().contains("Set departure alarm"));
        assertEquals(null, alarms.peekNextScheduledAlarm());
    }
}
