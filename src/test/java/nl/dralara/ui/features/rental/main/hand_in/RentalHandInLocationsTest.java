package nl.dralara.ui.features.rental.main.hand_in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.FolderOverlay;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.Polygon;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import nl.dralara.R;
import nl.dralara.services.api.model.ApiReservationParty;
import nl.dralara.ui.features.rental.domain.MapNormalLocation;
import nl.dralara.ui.features.rental.domain.RentalModality;
import nl.dralara.ui.features.rental.domain.RentalOrderFacility;
import stubs.start.AppDriver;

/**
 * R6: the hand-in map of a rented bicycle asks the backend for the rentals around the facility and
 * titles itself with the operator and the modality; it rings only the rentals of the rented
 * facility's party (the backend also answers another party's bikes nearby).
 */
@Config(instrumentedPackages = "nl.dralara.ui.features.rental.main.hand_in")
public class RentalHandInLocationsTest extends AppDriver {

    @Test
    public void showsTheHandInMapOfTheRentedFacility() throws Exception {
        // The developer switch for the map of devices without Google services: the app then sets up
        // osmdroid and its tile source at start.
        RuntimeEnvironment.getApplication().getSharedPreferences("developer_settings", Context.MODE_PRIVATE)
                .edit().putBoolean("adsEnabledOnHuawei", true).commit();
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
        MapView map = find(navHost().getChildFragmentManager().getPrimaryNavigationFragment().requireView());
        assertEquals(1, circles(map.getOverlays()));
    }

    private static MapView find(View view) {
        if (view instanceof MapView) return (MapView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MapView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static int circles(java.util.List<Overlay> overlays) {
        int n = 0;
        for (Overlay o : overlays) {
            if (o instanceof Polygon) n++;
            if (o instanceof FolderOverlay) n += circles(((FolderOverlay) o).getItems());
        }
        return n;
    }
}
