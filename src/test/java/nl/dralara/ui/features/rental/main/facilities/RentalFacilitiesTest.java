package nl.dralara.ui.features.rental.main.facilities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Application;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.accessibility.AccessibilityManager;

import java.util.Collections;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import nl.dralara.R;
import nl.dralara.ui.features.rental.domain.MapNormalLocation;
import nl.dralara.ui.features.rental.domain.RentalFacilitiesArguments;
import nl.dralara.ui.features.rental.domain.RentalFacilitiesGoal;
import stubs.start.AppDriver;

/**
 * R2: the rental facilities map asks the backend for the rentals of every modality around the place it opens at,
 * lists the bicycles (the default modality) nearest first, and a tap on one opens its detail card (TalkBack on: the
 * list opens expanded).
 */
@Config(instrumentedPackages = "nl.dralara.ui.features.rental.main.facilities")
public class RentalFacilitiesTest extends AppDriver {

    @Test
    public void listsTheNearestBicyclesAndOpensTheOneTapped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(true);
        // With TalkBack on, the list opens expanded and the map camera stays where it is.
        AccessibilityManager accessibility = app.getSystemService(AccessibilityManager.class);
        shadowOf(accessibility).setEnabledAccessibilityServiceList(Collections.singletonList(new AccessibilityServiceInfo()));
        startAtHome();

        // The map opened at a place, as the journey detail opens it for a last-mile vehicle (RentalBookingFromHomeTest
        // opens it by the rental check, at the phone's location).
        Bundle args = new Bundle();
        args.putParcelable("rentalFacilitiesArguments", new RentalFacilitiesArguments(
                new MapNormalLocation(new LatLng(52.0900, 5.1100), 16.0, "Alderbrook"), RentalFacilitiesGoal.RentVehicle, null, null));
        navController().navigate(R.id.rental_facilities_fragment, args);
        settle(4000);
        printScreen();

        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.contains("rentals?")
                && c.contains("PublicBicycle") && c.contains("PublicMoped")));
        String screen = screen();
        // The list starts with the nearest bicycle station; the mopeds stay off the bicycles' list.
        int first = screen.indexOf("[Alderbrook Station bikes");
        assertTrue(screen, first >= 0 && first < screen.indexOf("88m]") && !screen.contains("Market Square mopeds"));

        step("click Alderbrook Station bikes");
        settle(1000);
        printScreen();
        screen = screen();
        assertTrue(screen, screen.contains("Alderbrook Station bikes") && screen.contains("More information")
                && !screen.contains("[Alderbrook Station bikes"));
        // The payment line names the payment, not an opening time.
        assertTrue(screen, screen.contains("\"Payment: 2.50 per day\""));
    }
}
