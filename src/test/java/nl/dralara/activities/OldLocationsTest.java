package nl.dralara.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

import nl.dralara.R;
import nl.dralara.database.LocationsDataSource;
import nl.dralara.models.LatLong;
import nl.dralara.models.Location;
import nl.dralara.models.LocationStop;
import nl.dralara.models.PlaceName;
import nl.dralara.models.Stop;

/**
 * O4: Departures' search box opens the stop picker at one tap; a searched station opens its
 * departure board, one filter per mode. O6: a location added in
 * My area is saved as a favourite under the name given to it, and from its row it is viewed, renamed
 * and deleted. O8: a stop's details list its
 * accessibility, once, also after its board.
 * Its own Robolectric sandbox (a config of its own), as every test class that starts the app.
 */
@Config(instrumentedPackages = "nl.dralara.adapters")
public class OldLocationsTest extends OldAppDriver {

    @Test
    public void aSearchedStationShowsItsDepartures() throws Exception {
        launch(firstIntent("StartupActivity"));
        settle(1000);
        step("click Departures");
        settle(1000);
        step("click #departures_searchbox_edittext"); // one tap opens the stop picker
        settle(500);
        assertTrue(String.valueOf(current), current instanceof LocationPickerDepartures);
        pick("Alderbrook", "Alderbrook Station");
        assertTrue(String.valueOf(current), current instanceof DepartureDetails);
        settle(1500);
        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.contains("/0.1/locations/stn-alderbrook/departure-times")));
        ListView board = (ListView) current.findViewById(R.id.departure_details_list);
        assertTrue("departure rows: " + board.getCount(), board.getCount() > 0);
        LinearLayout filters = (LinearLayout) current.findViewById(R.id.departure_details_tabfilters);
        assertTrue("mode filters: " + filters.getChildCount(), filters.getChildCount() > 0);
    }

    @Test
    public void aStopShowsItsAccessibility() throws Exception {
        LocationStop market = new LocationStop();
        market.id = "stop-market-square";
        market.name = "Market Square";
        market.stopType = "Bus stop";
        market.latLong = new LatLong();
        market.latLong.lat = 52.0930;
        market.latLong.lon = 5.1180;
        market.place = new PlaceName();
        market.place.name = "Alderbrook";
        Stop stop = new Stop();
        stop.location = market;
        Intent details = firstIntent("StopDetails").putExtra(StopDetails.STOP_DETAILS, stop);
        launch(details);
        settle(1500);
        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.contains("/0.1/stopinfo/stop-market-square/")));
        LinearLayout rows = (LinearLayout) current.findViewById(R.id.stop_details_accessibility_list);
        int count = rows.getChildCount();
        assertTrue("accessibility rows: " + count, count > 0);
        assertTrue(screen(), screen().contains("\"Wheelchair accessible") && !screen().contains("Not wheelchair")); // its bus and tram
        step("scroll down"); // the button is below the rows
        step("click Departures"); // the stop's board, and back: the rows are shown again, not added twice
        settle(1500);
        step("back");
        settle(1500);
        assertEquals(count, rows.getChildCount());
    }

    @Test
    public void anAddedLocationBecomesANamedFavourite() throws Exception {
        launch(firstIntent("StartupActivity"));
        settle(1000);
        for (String s : new String[] {"click My area", "click Locations", "click Add"}) {
            step(s);
            settle(500);
        }
        pick("Market", "Market Square");
        assertTrue(String.valueOf(current), current instanceof MyLocationEditor);
        step("type #my_location_editor_name Work");
        step("click #my_location_editor_icon_work");
        step("click #my_location_editor_ok");
        settle(1500);
        assertEquals("Work", myLocations().get(0).customName);

        for (String s : new String[] {"click Work", "click Edit", "type #my_location_editor_name Office", "click #my_location_editor_ok"}) {
            step(s);
            settle(1000);
        }
        assertTrue(String.valueOf(current), current instanceof MyLocationDetail);
        assertEquals("Office", myLocations().get(0).customName);
        for (String s : new String[] {"click Edit", "click Delete", "click Yes"}) {
            step(s);
            settle(1000);
        }
        assertTrue(String.valueOf(current), current instanceof StartupActivity);
        assertTrue(myLocations().isEmpty());
    }

    private List<Location> myLocations() {
        LocationsDataSource data = new LocationsDataSource(current);
        data.open();
        List<Location> mine = data.getMyLocations(false);
        data.close();
        return mine;
    }
}
