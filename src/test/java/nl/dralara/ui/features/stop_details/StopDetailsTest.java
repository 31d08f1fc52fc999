package nl.dralara.ui.features.stop_details;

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

import nl.dralara.R;
import nl.dralara.ui.MainActivity;
import nl.dralara.ui.features.home.HomeFragmentDirections;
import stubs.start.AppDriver;

/**
 * D1: from the home dashboard, a stop opens its details: the backend's departures, one tab per mode.
 * Its own Robolectric sandbox (a config of its own): a second app start in a sandbox that an earlier
 * test class started the app in draws no Compose content.
 */
@Config(instrumentedPackages = "nl.dralara.ui.features.stop_details")
public class StopDetailsTest extends AppDriver {

    private FragmentActivity main;

    @Test
    public void aStopShowsItsDeparturesPerMode() throws Exception {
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
        // A device where the user gave consent before: the start goes straight to home.
        app.getSharedPreferences("usercentrics_" + app.getString(R.string.usercentrics_id), Context.MODE_PRIVATE)
                .edit().putBoolean(app.getString(R.string.usercentrics_service_name), true).commit();
        launch(firstIntent(DEFAULT_TARGET));
        for (int i = 0; i < 20 && !screenShows("[From]"); i++) settle(500);

        // What the home's stop card does when it is tapped.
        navController().navigate(HomeFragmentDirections.Companion.actionToStopDetails("stn-alderbrook"));
        settle(4000);

        String screen = String.join("\n", screenLines());
        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.contains("locations/stn-alderbrook/details")));
        assertTrue(screen, screen.contains("Alderbrook Station") && screen.contains("Trains"));
        // A departure row: the line's detail as the backend words it.
        assertTrue(screen, screen.contains(" · "));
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
