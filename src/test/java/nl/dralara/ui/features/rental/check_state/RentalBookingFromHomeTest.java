package nl.dralara.ui.features.rental.check_state;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.LocationManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.start.AppDriver;

/**
 * R1, R2, R4 by clicks from home: the drawer's rental check finds no rental and opens the facilities map at the
 * phone's location; a bookable station's bicycles (GET rentals: region and bookability) offer one
 * (rentals/facilityAssets), which is booked: the walk to it, the account info, the conditions, and the payment,
 * which the billing stand-in refuses. Back leads home, and the unpaid order is no active rental.
 */
@Config(instrumentedPackages = "nl.dralara.ui.features.rental.check_state")
public class RentalBookingFromHomeTest extends AppDriver {

    @Test
    public void booksABicycleUpToTheRefusedPayment() throws Exception {
        startAtHome();
        steps("click Menu", "click Rent a vehicle");
        settle(3000);
        printScreen();
        steps("click Alderbrook Station bikes", "click Choose a Bicycle", "click Pedal Share PublicBicycle 1");
        // The booking start waits for the phone's next location (the app asks for one every 10 s), then fades its
        // sheet in: a frame is drawn (printScreen) and the fade ends before the tap.
        settle(10000);
        printScreen();
        settle(1000);
        steps("click Go to the bicycle", "type #first_input Anna", "type #second_input de Vries", "type #third_input anna@example.org",
                "click #button", "click #check_box", "click #primary_button", "click Pay");
        settle(2000);
        printScreen();

        String calls = server.calls().toString();
        assertTrue(calls, calls.contains("rentals/facilityAssets?") && calls.contains("facilityId=rent-alderbrook-bikes")
                && calls.contains("POST /v1/reservations/orders -> 200") && calls.contains("POST /v1/reservations/payments -> 200"));
        assertTrue(screen(), screen().contains("The payment was refused: Refused"));

        // Back leaves the booking and the map for home. The unpaid order is no active rental: the check opens the map
        // again, which, with location off now, says so and offers the settings.
        steps("back", "back", "back", "back", "back");
        assertTrue(screen(), screen().contains("[From]"));
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).setLocationEnabled(false);
        steps("click Menu", "click Rent a vehicle");
        settle(2000);
        printScreen();
        assertTrue(screen(), screen().contains("Location is off") && screen().contains("[Open settings]"));
        assertTrue(server.calls().toString(), server.calls().stream().filter(c -> c.endsWith("reservations/orders/active -> 404")).count() == 2);
    }

    private void steps(String... lines) throws Exception {
        for (String line : lines) {
            step(line);
            settle(1000);
        }
    }
}
