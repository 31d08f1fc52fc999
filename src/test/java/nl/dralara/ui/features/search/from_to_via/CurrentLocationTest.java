package nl.dralara.ui.features.search.from_to_via;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.start.AppDriver;

/**
 * P1: for a user who allowed the location, home's From is the current location; the from/to list
 * is loaded around the device's position (the host's, at the data file's City Library), and the
 * plan runs from that position. Its own Robolectric sandbox (see StopSearchTest).
 */
@Config(instrumentedPackages = "nl.dralara.ui.features.search.from_to_via.CurrentLocation")
public class CurrentLocationTest extends AppDriver {

    @Test
    public void aPlanFromTheCurrentLocation() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        startAtHome();
        step("click To");
        settle(3000);
        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.contains("default-location-details?latLong=%4052.096%2C5.1215")));

        step("type To = Brightwater");
        settle(2000);
        step("click Brightwater Station");
        settle(3000);
        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.contains("plans?from=%4052.096%2C5.1215&to=stn-brightwater")));
    }
}
