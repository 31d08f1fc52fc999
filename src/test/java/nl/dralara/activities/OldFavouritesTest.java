package nl.dralara.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.samsung.android.sdk.accessory.PairedWatch;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import nl.dralara.database.LocationsDataSource;
import nl.dralara.models.LocationStation;
import nl.dralara.models.PlaceName;
import nl.dralara.services.tizen.TizenProviderService;

/**
 * O9: the watch companion finds the provider that the app registers for the accessory SDK, asks it
 * for the saved locations and gets a loading message, then the favourites (the watch and its
 * connection are the accessory SDK's stand-in).
 * O11: My area's developer menu item opens the database browser, which lists the saved locations.
 */
@Config(instrumentedPackages = "nl.dralara.services.tizen")
public class OldFavouritesTest extends OldAppDriver {

    /** The developer switch (My area's database browser), read when this sandbox loads Config. */
    @BeforeClass
    public static void developerItems() { System.setProperty("dralara.debug", "true"); }

    @AfterClass
    public static void noDeveloperItems() { System.clearProperty("dralara.debug"); }

    @Test
    public void theWatchGetsTheFavourites() throws Exception {
        saveFavourite();
        PairedWatch watch = PairedWatch.find(RuntimeEnvironment.getApplication()); // the provider that the app registers
        assertEquals(TizenProviderService.class.getName(), watch.provider());
        watch.connect(Robolectric.buildService(TizenProviderService.class).create().get());
        watch.send("get.my_locations", null);
        settle(1000);

        List<String> sent = watch.received();
        assertEquals(sent.toString(), 2, sent.size());
        assertTrue(sent.get(0), sent.get(0).contains("set.my_locations") && sent.get(0).contains("loading"));
        assertTrue(sent.get(1), sent.get(1).contains("ready") && sent.get(1).contains("Alderbrook Station"));
    }

    @Test
    public void theDatabaseBrowserListsTheSavedLocations() throws Exception {
        saveFavourite();
        launch(firstIntent("StartupActivity"));
        settle(1000);
        step("click My area");
        settle(1000);
        step("click More options");
        settle(500);
        step("click DB browser"); // MyArea's developer item, in the action bar's overflow menu
        settle(500);
        String screen = screen();
        assertTrue(screen, screen.contains("stn-alderbrook"));
    }

    private static void saveFavourite() {
        LocationStation station = new LocationStation();
        station.id = "stn-alderbrook";
        station.name = "Alderbrook Station";
        station.stationType = "Station";
        station.place = new PlaceName();
        station.place.name = "Alderbrook";
        station.json = "{\"id\":\"stn-alderbrook\",\"type\":\"station\",\"name\":\"Alderbrook Station\",\"stationType\":\"Station\",\"place\":{\"name\":\"Alderbrook\"}}";
        LocationsDataSource data = new LocationsDataSource(RuntimeEnvironment.getApplication());
        data.open();
        data.saveOrUpdate(station, true);
        data.close();
    }
}
