/*
 * Walks a first start through consent. It denies all, then switches the functional consent on and
 * off again in the privacy settings. Switching it off offers to delete the user's data. After the
 * confirm, the consent service drops consent at once, but the backend DELETE is sent only after
 * going back. Home then asks for consent again.
 */
package nl.dralara.ui.features.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import di.DiApplication;
import stubs.start.AppDriver;

/**
 * H3: a consent switched off in the privacy settings asks to delete the user's data; confirmed,
 * home deletes it on the backend (DELETE user/consented-data) and asks for consent again. Its own
 * sandbox (see StopDetailsTest).
 */
@Config(instrumentedPackages = "nl.dralara.ui.features.home.DeleteUserData")
public class DeleteUserDataTest extends AppDriver {

    @Test
    public void confirmedDeletionDeletesTheDataAndAsksForConsentAgain() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        launch(firstIntent(DEFAULT_TARGET));
        settle(4000);
        step("click Deny all");
        settle(3000);
        step("click Change settings");
        settle(1000);
        // Switching the functional consent on gives consent, which the consent service reports
        // straight away.
        step("click DralaRa functional");
        settle(500);
        assertTrue(((DiApplication) RuntimeEnvironment.getApplication()).getAppComponent().getConsentService().hasConsent());

        // Switching it back off leads to the delete-data prompt confirmed below.
        step("click DralaRa functional");
        settle(500);
        step("click Delete my data");
        settle(500);
        assertFalse(((DiApplication) RuntimeEnvironment.getApplication()).getAppComponent().getConsentService().hasConsent());
        // The confirm alone sends no request for the consented data; the DELETE follows only after
        // back is pressed.
        assertFalse(server.calls().toString(), server.calls().stream().anyMatch(c -> c.contains("consented-data")));
        step("back");
        settle(3000);
        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.startsWith("DELETE") && c.contains("user/consented-data")));
        String home = screen();
        assertTrue(home, home.contains("Accept all") && home.contains("Deny all"));
    }
}
