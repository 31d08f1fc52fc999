package nl.dralara.ui.features.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.robolectric.annotation.Config;

import stubs.start.AppDriver;

/**
 * X1: the settings screen from home's drawer: Notifications and Language open the system's screens
 * for the app (other apps: the test takes their intents), the user id row copies the id.
 * Its own sandbox (see DrawerTest).
 */
@Config(instrumentedPackages = "app.info")
public class SettingsTest extends AppDriver {

    @Test
    public void theSystemRowsOpenTheSystemsScreensAndTheUserIdIsCopied() throws Exception {
        Application app = startAtHome().getApplication();
        step("click Menu");
        play(1000);
        step("click Settings");
        play(1000);

        step("click Notifications");
        Intent notifications = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notifications.getAction());
        assertEquals(app.getPackageName(), notifications.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        step("click Language");
        Intent language = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_LOCALE_SETTINGS, language.getAction());
        assertEquals("package:" + app.getPackageName(), language.getDataString());

        step("click User id");
        play(500);
        CharSequence copied = app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText();
        assertTrue(screen(), screen().contains("User id: " + copied));
    }
}
