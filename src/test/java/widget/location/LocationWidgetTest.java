package widget.location;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.annotation.Config;

import stubs.start.AppDriver;

/**
 * H9: the locations widget, placed on the phone's home screen (the start command's launcher), shows the two
 * places saved in the app, which its receiver gets from the backend. Its own Robolectric sandbox (see StopDetailsTest).
 */
@Config(instrumentedPackages = "widget.location.LocationWidget")
public class LocationWidgetTest extends AppDriver {

    @Test
    public void thePlacedWidgetShowsTheSavedPlaces() throws Exception {
        startAtHome();
        step("click Edit home");
        settle(2000);
        for (String[] place : new String[][] {{"Market", "Market Square"}, {"Brightwater", "Brightwater Station"}}) {
            step("click Add location");
            settle(2000);
            step("type Search an address = " + place[0]);
            settle(3000);
            step("click " + place[1]);
            settle(2000);
            step("click Save");
            settle(3000);
        }
        step("widget");
        settle(3000);

        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.startsWith("GET /v1/user/locations")));
        assertTrue(screen(), screen().contains("\"Market Square, Alderbrook\"") && screen().contains("\"Brightwater Station\""));
    }
}
