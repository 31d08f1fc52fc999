package nl.dralara.ui.features.journey;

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

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.RuntimeEnvironment;

import nl.dralara.R;
import nl.dralara.ui.MainActivity;
import stubs.start.AppDriver;

/** Starts the app on a device with stored consent, up to home; the journey screens are reached from there. */
abstract class JourneyDriver extends AppDriver {

    private FragmentActivity main;

    protected void startAtHome() throws Exception {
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
        for (int i = 0; i < 20 && !screen().contains("[From]"); i++) settle(500);
    }

    /** The id of the first journey the backend plans between two places (what the planner would list). */
    protected static String plannedJourneyId(String from, String to) throws Exception {
        try (InputStream in = new URL(server.url() + "/v1/plans?from=" + from + "&to=" + to).openStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("\"id\":\"(" + Pattern.quote(from) + "~[^\"]+)\"").matcher(body);
            if (!m.find()) throw new AssertionError("No journey in " + body);
            return m.group(1);
        }
    }

    protected FragmentActivity main() {
        return main;
    }

    protected String screen() {
        return String.join("\n", screenLines());
    }

    protected NavController navController() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            NavController found = find(f);
            if (found != null) return found;
        }
        throw new AssertionError("No NavHostFragment in MainActivity: " + screen());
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
