package nl.dralara.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubs.start.AppDriver;

/** S1 and H1: from StartActivity, a first start asks for consent, then shows the home dashboard from the backend. */
public class StartTest extends AppDriver {

    @Test
    public void firstStartAsksForConsentThenShowsTheHomeDashboard() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        launch(firstIntent(DEFAULT_TARGET));
        settle(4000);
        String consent = screen();
        assertTrue(consent, consent.contains("MainActivity") && consent.contains("Accept all"));

        step("click Accept all");
        settle(4000);
        String home = screen();
        List<String> calls = server.calls();
        assertTrue(calls.toString(), calls.stream().anyMatch(c -> c.startsWith("GET") && c.contains("/home")));
        // The dashboard with the calamity that the backend's data file announces.
        assertTrue(home, home.contains("[From]") && home.contains("Storm warning"));
    }
}
