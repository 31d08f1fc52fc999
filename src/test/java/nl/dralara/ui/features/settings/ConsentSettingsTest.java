package nl.dralara.ui.features.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import di.DiApplication;
import nl.dralara.R;
import stubs.start.AppDriver;

/**
 * X3: the privacy settings show the consent the user gave and change it through the consent
 * layer. Its own sandbox (see StopDetailsTest).
 */
@Config(instrumentedPackages = "consent")
public class ConsentSettingsTest extends AppDriver {

    @Test
    public void theUserWithdrawsConsentInThePrivacySettings() throws Exception {
        startAtHome();

        navController().navigate(R.id.consent_settings_fragment);
        settle(1000);
        assertTrue(screen(), screen().contains("You have accepted the use of your data."));

        step("click Privacy choices");
        settle(500);
        step("click Deny all");
        settle(1000);
        assertTrue(screen(), screen().contains("You have not accepted the use of your data."));
        assertFalse(((DiApplication) RuntimeEnvironment.getApplication()).getAppComponent().getConsentService().hasConsent());
    }
}
