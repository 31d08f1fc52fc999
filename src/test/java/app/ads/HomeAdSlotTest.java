package app.ads;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.annotation.Config;

import stubs.start.AppDriver;

/**
 * X4: home's banner ad, which the backend's home sends among the routes, takes its slot; the ad
 * stand-ins never fill it, so the slot shows its placeholder. Its own sandbox (see DrawerTest).
 */
@Config(instrumentedPackages = "app.ads")
public class HomeAdSlotTest extends AppDriver {

    @Test
    public void homeShowsItsAdSlot() throws Exception {
        startAtHome();
        settle(2000);
        assertTrue(screen(), screen().contains("\"Advertisement\""));
    }
}
