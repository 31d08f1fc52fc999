package nl.dralara.ui.features.settings;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.usercentrics.sdk.UsercentricsServiceConsent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.consent.UsercentricsSdk;
import stubs.start.AppDriver;

/**
 * X3: after "Deny all" on the first start, home's consent card opens the privacy settings: the
 * consents, the vendors, the privacy statement and the user id; a consent's and a vendor's detail
 * open from there. Its own sandbox (see StopDetailsTest).
 */
@Config(instrumentedPackages = "consent")
public class ConsentSettingsTest extends AppDriver {

    @Test
    public void theConsentCardOpensThePrivacySettingsAndTheirDetails() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        launch(firstIntent(DEFAULT_TARGET));
        settle(4000);
        step("click Deny all");
        settle(3000);
        step("click Change settings");
        settle(1000);
        String settings = screen();
        assertTrue(settings, settings.contains("Firebase Analytics") && settings.contains("PubMatic, Inc.")
                && settings.contains("Privacy statement") && settings.contains("User id: "));

        step("click More information");
        settle(500);
        assertTrue(screen(), screen().contains("Data collected") && screen().contains("Saved places, stops, routes and journeys"));
        step("back");
        settle(500);
        step("click PubMatic, Inc.");
        settle(500);
        assertTrue(screen(), screen().contains("PubMatic OpenWrap"));
        // The vendor's switch gives its services consent, as the consent SDK keeps it.
        step("click All services of this vendor");
        settle(500);
        assertTrue(UsercentricsSdk.INSTANCE.instance().getServices().toString(),
                UsercentricsSdk.INSTANCE.instance().getServices().contains(new UsercentricsServiceConsent("PubMatic OpenWrap", true)));
    }
}
