package nl.dralara.ui;

import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.start.AppDriver;

/** S4: with the app's version below the backend's minimum, the start from StartActivity ends on MainActivity's blocking update dialog. */
public class KillSwitchTest extends AppDriver {

    /** A backend that supports no version of the app (after AppDriver's, before the app is created). */
    @BeforeClass
    public static void unsupportedVersion() throws Exception {
        System.setProperty("api-server.minimumAppVersion", String.valueOf(Integer.MAX_VALUE));
        stopServer();
        startServer();
    }

    @AfterClass
    public static void supportedAgain() {
        System.clearProperty("api-server.minimumAppVersion");
    }

    @Test
    public void anUnsupportedVersionGetsTheUpdateDialog() throws Exception {
        startAtHome();
        String screen = screen();
        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.contains("kill-switch")));
        assertTrue(screen, screen.contains("MainActivity") && screen.contains("Update needed") && screen.contains("Update in the"));
    }
}
