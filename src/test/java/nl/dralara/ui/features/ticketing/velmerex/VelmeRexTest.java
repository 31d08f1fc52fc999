package nl.dralara.ui.features.ticketing.velmerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import nl.dralara.R;
import nl.dralara.ui.MainActivity;
import stubs.start.AppDriver;

/** T3: the "tickets unavailable" screen; its link opens ticket support on the URL it was given. */
@Config(instrumentedPackages = "nl.dralara.ui.features.ticketing.velmerex")
public class VelmeRexTest extends AppDriver {

    private FragmentActivity main;

    @Test
    public void moreInformationOpensSupportOnTheGivenUrl() throws Exception {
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
        for (int i = 0; i < 20 && main == null; i++) settle(500);

        // What journey detail does for a journey without e-tickets.
        Bundle args = new Bundle();
        args.putString("moreInformationUrl", server.url() + "/support/unavailable");
        nav().navigate(R.id.velme_rex_fragment, args);
        settle(1000);
        String screen = String.join("\n", screenLines());
        assertTrue(screen, screen.contains(app.getString(R.string.ticket_unavailable_title)));

        step("click " + app.getString(R.string.ticket_unavailable_more_information));
        settle(1000);
        assertEquals(R.id.ticket_support_fragment, nav().getCurrentDestination().getId());
        assertEquals(server.url() + "/support/unavailable",
                nav().getCurrentBackStackEntry().getArguments().getString("overrideUrl"));
    }

    private androidx.navigation.NavController nav() {
        return ((NavHostFragment) main.getSupportFragmentManager().getPrimaryNavigationFragment()).getNavController();
    }
}
