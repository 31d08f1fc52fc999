package nl.dralara.ui.features.rental.main.hand_in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.os.Bundle;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.robolectric.annotation.Config;

import nl.dralara.R;
import nl.dralara.services.api.model.ApiReservationParty;
import nl.dralara.ui.features.rental.domain.MapNormalLocation;
import nl.dralara.ui.features.rental.domain.RentalModality;
import nl.dralara.ui.features.rental.domain.RentalOrderFacility;
import stubs.start.AppDriver;
import stubs.start.HostMaps;

/**
 * R6: the hand-in map of a rented bicycle asks the backend for the rentals around the facility and
 * titles itself with the operator and the modality; it rings only the rentals of the rented
 * facility's party (the backend also answers another party's bikes nearby); a place picked in its search moves the map.
 */
@Config(instrumentedPackages = "nl.dralara.ui.features.rental.main.hand_in")
public class RentalHandInLocationsTest extends AppDriver {

    @Test
    public void showsTheHandInMapOfTheRentedFacility() throws Exception {
        startAtHome();

        LatLng station = new LatLng(52.0905, 5.1110);
        Bundle args = new Bundle();
        args.putParcelable("mapArguments", new MapNormalLocation(station, 16.0, ""));
        args.putParcelable("rentalFacility", new RentalOrderFacility(RentalModality.Bicycle, ApiReservationParty.DonkeyRepublic,
                "Pedal Share", Color.BLUE, Color.WHITE, station, "rent-alderbrook-bikes", "12", null));
        navController().navigate(R.id.rental_hand_in_locations_fragment, args);
        settle(4000);

        String screen = screen();
        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.contains("rentals?") && c.contains("PublicBicycle")));
        assertTrue(screen, screen.contains("Hand in your Pedal Share bicycle"));
        assertEquals(1, HostMaps.circles(navHost().getChildFragmentManager().getPrimaryNavigationFragment().requireView()));

        // Its search lists the places found, and the one tapped moves the map there (its rentals are asked for).
        step("click #location_search_input");
        step("type #location_search_input Bright");
        settle(2000);
        assertTrue(screen(), screen().contains("Brightwater Green"));
        step("click Brightwater Green");
        settle(2000);
        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.contains("rentals?coordinates.Lat=52.153&coordinates.Long=5.246")));
    }
}
