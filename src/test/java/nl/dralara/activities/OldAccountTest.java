package nl.dralara.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.text.method.PasswordTransformationMethod;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import nl.dralara.ApplicationSettings;
import nl.dralara.DralaRaApplication;
import nl.dralara.R;

/**
 * O7: registering (its password hidden) an account stores its session, and Settings shows its
 * profile, with its log-out, instead of the login form; a short password is refused before the backend is asked; Settings, opened from the
 * tab host's menu, switches the language that the older API is asked in. O6: with the session, a favourite saved in My area is synced with the backend. Its own Robolectric sandbox (a config of its own), as every test class that starts the app.
 */
@Config(instrumentedPackages = "nl.dralara.fragments")
public class OldAccountTest extends OldAppDriver {

    @Test
    public void settingsFromTheMenuSwitchTheLanguage() throws Exception {
        launch(firstIntent("StartupActivity"));
        settle(1000);
        // (on the Plan tab, "More options" is the planner's own toggle)
        for (String s : new String[] {"click My area", "click More options", "click Settings", "click Language", "click Nederlands"}) {
            step(s);
            settle(500);
        }
        assertTrue(String.valueOf(current), current instanceof Settings);
        assertEquals("nl_NL", new ApplicationSettings().getLocaleOverride());
        assertEquals("nl-NL", DralaRaApplication.getLanguageString());
    }

    @Test
    public void registersAndKeepsTheSession() throws Exception {
        launch(firstIntent("Register"));
        settle(500);
        assertTrue(screen(), screen().contains("[Create an account] #register_login_button"));
        step("type #register_email traveller@example.org");
        step("type #register_password short");
        assertTrue(((TextView) current.findViewById(R.id.register_password)).getTransformationMethod() instanceof PasswordTransformationMethod);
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
        launch(firstIntent("Settings"));
        settle(500);
        String panes = screen();
        assertTrue(panes, panes.contains("traveller@example.org") && !panes.contains("#settings_password"));
        step("click traveller@example.org");
        settle(500);
        assertTrue(screen(), screen().contains("[Log out] #profile_logout"));

        // O6, sync: with a session, a favourite saved in My area goes to the backend.
        launch(firstIntent("LocationPickerMy"));
        pick("Market", "Market Square");
        step("type #my_location_editor_name Work");
        step("click #my_location_editor_ok");
        settle(3000);
        String session = "/0.1/sessions/" + settings.getSessionId();
        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.startsWith("POST " + session + "/saved-locations")));
        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.startsWith("GET " + session + "/saved-journeys")));
    }
}
