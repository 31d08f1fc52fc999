package nl.dralara.ui.features.ticketing.shop;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import org.robolectric.RuntimeEnvironment;

import nl.dralara.R;
import nl.dralara.ui.MainActivity;
import stubs.start.AppDriver;

/** The shop's tests: the app started at home (consent given before), and MainActivity's nav host. */
public abstract class MainScreenDriver extends AppDriver {

    protected FragmentActivity main;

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

    protected String screen() {
        return String.join("\n", screenLines());
    }

    protected NavHostFragment navHost() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            NavHostFragment found = find(f);
            if (found != null) return found;
        }
        throw new AssertionError("No NavHostFragment in MainActivity: " + screenLines());
    }

    private static NavHostFragment find(Fragment f) {
        if (f instanceof NavHostFragment) return (NavHostFragment) f;
        for (Fragment child : f.getChildFragmentManager().getFragments()) {
            NavHostFragment found = find(child);
            if (found != null) return found;
        }
        return null;
    }
}
