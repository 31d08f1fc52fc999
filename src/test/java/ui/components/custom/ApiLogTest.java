package ui.components.custom;

import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.annotation.Config;

import stubs.start.AppDriver;

/**
 * X6: in a developer's build (-Ddralara.debug=true) the app shows its API log button over the
 * screen, whose dialog lists the backend calls made since the start. Its own sandbox (see
 * DrawerTest), so that the developer build stays in it.
 */
@Config(instrumentedPackages = "ui.components.custom")
public class ApiLogTest extends AppDriver {

    @BeforeClass
    public static void developerBuild() {
        System.setProperty("dralara.debug", "true");
    }

    @AfterClass
    public static void releaseBuild() {
        System.clearProperty("dralara.debug");
    }

    @Test
    public void theLogListsTheCallsMade() throws Exception {
        startAtHome();
        step("click API log");
        settle(500);
        String screen = screen();
        assertTrue(screen, screen.contains("[GET]") && screen.contains(server.url() + "/v1/home"));
    }
}
