package nl.dralara.ui.features.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import org.junit.Test;
import org.robolectric.annotation.Config;

import nl.dralara.R;
import stubs.start.AppDriver;

/**
 * Home's Menu opens the drawer; each of its items opens the destination of its id, and back leads
 * home again (the rental item's way on, to a rented bike, is RentalTripTest's). Its own Robolectric
 * sandbox (a config of its own).
 */
@Config(instrumentedPackages = "nl.dralara.ui.features.home")
public class DrawerTest extends AppDriver {

    @Test
    public void eachDrawerItemOpensItsScreen() throws Exception {
        Application app = startAtHome().getApplication();
        int[][] items = {{R.string.saved_journeys_title, R.id.saved_journeys_fragment},
                {R.string.stop_search_title, R.id.stop_search_fragment},
                {R.string.disturbances_title, R.id.disturbances_pager_fragment},
                {R.string.shopping_ticketOverview_title, R.id.ticketOverview},
                {R.string.settings_title, R.id.settings_fragment}};
        for (int[] item : items) {
            step("click Menu");
            play(1000);
            step("click " + app.getString(item[0]));
            play(1500);
            assertNotNull(screen(), navController().getBackStackEntry(item[1]));
            // Back leads home again for the next item (the departures' stop search by its own back action)
            step("back");
            play(1000);
            assertEquals(screen(), R.id.home_fragment, navController().getCurrentDestination().getId());
        }
    }
}
