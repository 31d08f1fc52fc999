package app.journey;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.start.AppDriver;

/**
 * S1: a first start on a device where notifications are not allowed shows, after the consent, the
 * feature onboarding's notification page (OnboardingPermissions' pending step); "Later" finishes the
 * onboarding, which is then done for good, and home shows. Its own sandbox (a config of its own).
 */
@Config(instrumentedPackages = "app.journey")
public class FeatureOnboardingTest extends AppDriver {

    @Test
    public void theNotificationPageShowsUntilTheOnboardingIsFinished() throws Exception {
        launch(firstIntent(DEFAULT_TARGET));
        settle(4000);
        step("click Accept all");
        settle(4000);
        String onboarding = screen();
        assertTrue(onboarding, onboarding.contains("Allow notifications") && onboarding.contains("Later"));
        assertFalse(onboarding, onboarding.contains("[From]"));

        step("click Later");
        settle(4000);
        String home = screen();
        assertTrue(home, home.contains("[From]") && !home.contains("Allow notifications"));
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("feature_onboarding", Context.MODE_PRIVATE)
                .getBoolean("isOnboardingDone", false));
    }
}
