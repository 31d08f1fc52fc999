package nl.dralara.ui.features.planner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import nl.dralara.R;
import stubs.start.AppDriver;

/**
 * P7: the planner's display settings (home's drawer, Settings, Journey overview) show an example
 * journey and let at most three of the five details be on; a fourth is refused with a message and
 * nothing is stored.
 * Its own Robolectric sandbox: a second app start in a shared sandbox draws no Compose content.
 */
@Config(instrumentedPackages = "nl.dralara.ui.features.planner.settings")
public class PlannerDisplaySettingsTest extends AppDriver {

    @Test
    public void aFourthDetailIsRefused() throws Exception {
        Application app = startAtHome().getApplication();

        step("click Menu");
        play(1000);
        step("click Settings");
        play(1000);
        step("click Journey overview");
        play(2000);
        assertTrue(screen(), screen().contains("Journey overview") && screen().contains("Example"));

        // Duration and price are on by default: a third is allowed, a fourth is not.
        step("click Occupancy");
        play(500);
        String stored = app.getSharedPreferences("planner", Context.MODE_PRIVATE).getAll().toString();
        step("click Departure platform");
        play(500);
        assertEquals(app.getString(R.string.planner_settings_max_three_selected), ShadowToast.getTextOfLatestToast());
        assertEquals(stored, app.getSharedPreferences("planner", Context.MODE_PRIVATE).getAll().toString());
        assertTrue(stored, stored.contains("plannerOptionOccupancy=true"));
    }
}
