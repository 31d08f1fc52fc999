package nl.dralara.ui.features.planner;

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
import nl.dralara.domain.PlanOrigin;
import nl.dralara.domain.PlannerInfo;
import nl.dralara.domain.PlannerLocation;
import nl.dralara.domain.PlannerOptions;
import nl.dralara.ui.MainActivity;
import nl.dralara.ui.features.home.HomeFragmentDirections;
import stubs.start.AppDriver;

/**
 * P6: the planner's options panel: "less walking" applied plans again with it.
 * Its own Robolectric sandbox: a second app start in a shared sandbox draws no Compose content.
 */
@Config(instrumentedPackages = "app.planner")
public class PlannerOptionsTest extends AppDriver {

    private FragmentActivity main;

    @Test
    public void lessWalkingPlansAgainWithIt() throws Exception {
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

        // What a saved location's or a recent plan's card on home does when it is tapped.
        PlannerOptions options = new PlannerOptions(
                new PlannerLocation.Location("stn-alderbrook", "Alderbrook Station", null, null, null),
                new PlannerLocation.Location("stn-brightwater", "Brightwater Station", null, null, null),
                null, new nl.dralara.domain.TargetDateTime(), new nl.dralara.database.entity.ExtraPlannerOptions(),
                nl.dralara.domain.JourneyMile.Walking, nl.dralara.domain.JourneyMile.Walking, true, null, null, null);
        navController().navigate(HomeFragmentDirections.Companion.actionToPlanner(
                new PlannerInfo(options, PlanOrigin.Home, true, true)));
        for (int i = 0; i < 16 && !screenShows("Later"); i++) settle(500);

        assertTrue(server.calls().toString(), server.calls().stream().noneMatch(c -> c.contains("limitWalking=true")));

        step("click Planner options");
        for (int i = 0; i < 16 && !screenShows("Less walking"); i++) settle(500);
        step("click Less walking");
        settle(500);
        step("click Apply");
        for (int i = 0; i < 16 && server.calls().stream().noneMatch(c -> c.contains("limitWalking=true")); i++) settle(500);
        assertTrue(server.calls().toString() + String.join("\n", screenLines()),
                server.calls().stream().anyMatch(c -> c.contains("plans?") && c.contains("limitWalking=true")));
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
