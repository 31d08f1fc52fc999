package nl.dralara.ui.features.ticketing.shop.cart;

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
import nl.dralara.ui.features.ticketing.shop.CalriVikFragmentDirections;
import stubs.start.AppDriver;

/**
 * T4: a product of the ticket shop opens its detail, with the backend's name, price and validity.
 * Its own Robolectric sandbox (a config of its own), as a second app start in one sandbox draws no
 * Compose content.
 */
@Config(instrumentedPackages = "nl.dralara.ui.features.ticketing.shop.cart")
public class ShopCartTest extends AppDriver {

    private FragmentActivity main;

    @Test
    public void aProductShowsItsDetail() throws Exception {
        startAtHome();
        navController().navigate(CalriVikFragmentDirections.Companion.toCalriVikDetail("prod-day-coast"));
        settle(3000);

        String screen = String.join("\n", screenLines());
        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.contains("products/prod-day-coast")));
        assertTrue(screen, screen.contains("Day ticket Coast") && screen.contains("9.90") && screen.contains("Valid on the day of purchase"));
    }

    private void startAtHome() throws Exception {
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
        for (int i = 0; i < 20 && !String.join("\n", screenLines()).contains("[From]"); i++) settle(500);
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
