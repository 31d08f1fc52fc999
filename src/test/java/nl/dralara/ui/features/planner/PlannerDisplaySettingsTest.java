package nl.dralara.ui.features.planner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import nl.dralara.R;
import nl.dralara.ui.MainActivity;
import stubs.start.AppDriver;

/**
 * P7: the planner's display settings show an example journey and let at most three of the five
 * details be on; a fourth is refused with a message and nothing is stored.
 * Its own Robolectric sandbox: a second app start in a shared sandbox draws no Compose content.
 */
@Config(instrumentedPackages = "nl.dralara.ui.features.planner.settings")
public class PlannerDisplaySettingsTest extends AppDriver {

    private FragmentActivity main;

    @Test
    public void aFourthDetailIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { if (a instanceof MainActivity) main = (FragmentActivity) a; }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { }
        });
        app.getSharedPreferences("usercentrics_" + app.getString(R.string.usercentrics_id), Context.MODE_PRIVATE)
                .edit().putBoolean(app.getString(R.string.usercentrics_service_name), true).commit();
        launch(firstIntent(DEFAULT_TARGET));
        for (int i = 0; i < 20 && !screenShows("[From]"); i++) settle(500);

        navController().navigate(R.id.planner_display_settings_fragment);
        settle(2000);
        assertTrue(String.join("\n", screenLines()), screenShows("Journey overview") && screenShows("Example"));

        // Duration and price are on by default: a third is allowed, a fourth is not.
        step("click Occupancy");
        settle(500);
        String stored = app.getSharedPreferences("planner", Context.MODE_PRIVATE).getAll().toString();
        step("click Departure platform");
        settle(500);
        assertEquals(app.getString(R.string.planner_settings_max_three_selected), ShadowToast.getTextOfLatestToast());
        assertEquals(stored, app.getSharedPreferences("planner", Context.MODE_PRIVATE).getAll().toString());
        assertTrue(stored, stored.contains("plannerOptionOccupancy=true"));
    }

    private boolean screenShows(String text) {
        return String.join("\n", screenLines()).contains(text);
    }

    private NavController navController() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            NavController found = find(f);
            if (found != null) return found;
        }
        throw new AssertionError("No NavHostFragment in MainActivity: " + screenLines());
    }

    private static NavController find(Fragment f) {
        if (f instanceof NavHostFragment) return ((NavHostFragment) f).getNavController();
        for (Fragment child : f.getChildFragmentManager().getFragments()) {
            NavController found = find(child);
            if (found != null) return found;
        }
        return null;
    }
}
