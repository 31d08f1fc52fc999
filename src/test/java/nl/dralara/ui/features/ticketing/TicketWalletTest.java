package nl.dralara.ui.features.ticketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import di.DiApplication;
import nl.dralara.R;
import nl.dralara.ui.features.ticketing.domain.TicketValidityDetails;
import nl.dralara.ui.features.ticketing.domain.TicketValidityText;
import stubs.start.AppDriver;

/** T2: the ticket wallet's validity and support screens, reached in MainActivity's nav graph. */
public class TicketWalletTest extends AppDriver {

    private Activity resumed;

    @Test
    public void validityShowsItsLinesAndOpensConditionsThenSupportLoadsWithTheUserHeader() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityResumed(Activity a) { resumed = a; }
            @Override public void onActivityCreated(Activity a, Bundle b) { }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { }
        });
        // Consent given earlier on this device (the consent stand-in keeps it in these preferences).
        app.getSharedPreferences("usercentrics_" + app.getString(R.string.usercentrics_id), 0).edit()
                .putBoolean(app.getString(R.string.usercentrics_service_name), true).commit();
        launch(firstIntent(DEFAULT_TARGET));
        settle(4000);
        // A first start asks for consent, on its onboarding page or straight in its layer.
        for (int round = 0; round < 3 && host() == null; round++) {
            String screen = String.join("\n", screenLines());
            if (screen.contains("Accept all")) step("click Accept all");
            else if (screen.contains("Privacy choices")) step("click Privacy choices");
            settle(2000);
        }

        Bundle args = new Bundle();
        args.putParcelable("details", new TicketValidityDetails("Day ticket",
                new TicketValidityText(List.of("Valid on all lines", "Until 04:00"), ""), "https://conditions.example/day"));
        nav().navigate(R.id.ticket_validity_fragment, args);
        settle(1000);
        String validity = String.join("\n", screenLines());
        assertTrue(validity, validity.contains("Day ticket") && validity.contains("Until 04:00"));
        step("click Conditions");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("https://conditions.example/day", String.valueOf(opened.getData()));

        Bundle support = new Bundle();
        support.putString("overrideUrl", server.url() + "/support/ticket");
        nav().navigate(R.id.ticket_support_fragment, support);
        settle(1000);
        WebView web = find(resumed.getWindow().getDecorView(), WebView.class);
        assertEquals(server.url() + "/support/ticket", shadowOf(web).getLastLoadedUrl());
        Map<String, String> headers = shadowOf(web).getLastAdditionalHttpHeaders();
        String ppid = ((DiApplication) app).getAppComponent().getPpidManager().getOrCreatePpid();
        assertEquals(ppid, headers.get("x-user-id"));
    }

    private NavHostFragment host() {
        return (NavHostFragment) ((FragmentActivity) resumed).getSupportFragmentManager().getPrimaryNavigationFragment();
    }

    private NavController nav() {
        return host().getNavController();
    }

    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }
}
