package nl.dralara.ui.features.mirovan;

import static org.junit.Assert.assertTrue;

import android.location.Address;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.annotation.Config;

import nl.dralara.ui.features.search.from_to_via.FromToFragment;
import stubs.start.AppDriver;

/**
 * P4: the from/to screen's "Select on map" row opens the map picker; the address the phone's
 * geocoder (the host's, from the data file) gives for the map's centre shows in the sheet, also after
 * an address searched moves the map, and confirming it looks it up at the backend and hands it back
 * to the from/to screen as the origin.
 * Its own Robolectric sandbox (see StopDetailsTest).
 */
@Config(instrumentedPackages = "nl.dralara.ui.features.mirovan")
public class MapPickerTest extends AppDriver {

    @Test
    public void aSpotOnTheMapBecomesTheOrigin() throws Exception {
        startAtHome();
        step("click From");
        settle(2000);
        step("click Select on map");
        settle(3000);

        String picker = screen();
        assertTrue(picker, currentScreen() instanceof MiroVanFragment);
        assertTrue(picker, picker.contains("Elm Street 12") && picker.contains("1234 AB, Alderbrook"));

        // An address searched moves the map there; the address under it follows.
        for (String step : new String[] {"click Search an address", "type Search an address = Canal Walk", "click Canal Walk 3"}) {
            step(step);
            settle(1500);
        }
        assertTrue(screen(), screen().contains("2345 BC, Brightwater"));
        step("click Use this location");
        settle(3000);

        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.contains("locations?Query=Canal%20Walk%203%20Brightwater")
                && c.contains("locationTypesToInclude=Address") && c.contains("maxResults=1")));
        assertTrue(String.valueOf(currentScreen()), currentScreen() instanceof FromToFragment);
        assertTrue(screen(), screen().contains("field: \"Canal Walk 3, Brightwater\""));
    }

    /** An address as the phone's geocoder gives it: street, house number (feature), postcode, town. */
    public static Address address(String street, String number, String postalCode, String town) {
        Address address = new Address(Locale.getDefault());
        address.setThoroughfare(street);
        address.setFeatureName(number);
        address.setPostalCode(postalCode);
        address.setLocality(town);
        return address;
    }
}
