package nl.dralara.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import nl.dralara.ApplicationSettings;
import stubs.start.AppDriver;

/**
 * O7: registering an account stores its session; a short password is refused before the backend
 * is asked. Its own Robolectric sandbox (a config of its own), as every test class that starts the app.
 */
@Config(instrumentedPackages = "nl.dralara.fragments")
public class OldAccountTest extends AppDriver {

    @Test
    public void registersAndKeepsTheSession() throws Exception {
        launch(firstIntent("Register"));
        settle(500);
        step("type #register_email traveller@example.org");
        step("type #register_password short");
        step("click #register_login_button");
        settle(500);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("The password must be at least 8 characters",
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        assertTrue(server.calls().toString(), server.calls().stream().noneMatch(c -> c.contains("accounts/register")));
        alert.dismiss();

        step("type #register_password long enough");
        step("click #register_login_button");
        settle(2000);
        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.contains("POST /0.1/accounts/register")));
        ApplicationSettings settings = new ApplicationSettings();
        assertEquals("traveller@example.org", settings.getProfileEmail());
        assertTrue(settings.getSessionId().length() > 0);
    }
}
