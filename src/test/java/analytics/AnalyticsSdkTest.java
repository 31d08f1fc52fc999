package analytics;

import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.start.AppDriver;

/**
 * X5: an AnalyticsService event (home's Edit home button) reaches Firebase Analytics' SDK, which keeps
 * it in its own store (the measurement database's raw events) for an upload.
 * Its own Robolectric sandbox (see StopDetailsTest).
 */
@Config(instrumentedPackages = "analytics")
public class AnalyticsSdkTest extends AppDriver {

    @Test
    public void anEventReachesTheSdk() throws Exception {
        startAtHome();
        step("click Edit home");
        // The SDK works on its own threads and service, in real time.
        List<String> taken = new ArrayList<>();
        for (int i = 0; i < 20 && !taken.contains("home_edit"); i++) {
            settle(500);
            taken = storedEvents();
        }
        assertTrue(taken.toString(), taken.contains("home_edit"));
    }

    private static List<String> storedEvents() {
        List<String> taken = new ArrayList<>();
        String store = RuntimeEnvironment.getApplication().getDatabasePath("google_app_measurement.db").getPath();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(store, null, SQLiteDatabase.OPEN_READONLY);
                Cursor events = db.rawQuery("SELECT name FROM raw_events", null)) {
            while (events.moveToNext()) taken.add(events.getString(0));
        } catch (RuntimeException notYet) {
            // no store, or no table, until the SDK's service has opened it
        }
        return taken;
    }
}
