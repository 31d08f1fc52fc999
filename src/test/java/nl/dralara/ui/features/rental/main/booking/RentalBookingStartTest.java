/*
 * Starts the app at home, then navigates straight to the rental booking start with a bundle
 * holding a heading, order info and a bicycle facility. After the screen settles, the test checks
 * the heading's title and subtitle, taps the sheet's more button, and expects the latest toast to
 * give the conditions' address.
 */
package nl.dralara.ui.features.rental.main.booking;

import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.os.Bundle;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import nl.dralara.R;
import nl.dralara.services.api.model.ApiReservationParty;
import nl.dralara.ui.features.rental.domain.RentalModality;
import nl.dralara.ui.features.rental.domain.RentalOrderFacility;
import nl.dralara.ui.features.rental.domain.RentalOrderInfo;
import stubs.start.AppDriver;

/**
 * R4: the booking start opens on the chosen facility's heading over its map; its conditions link
 * names where the conditions are read.
 */
@Config(instrumentedPackages = "nl.dralara.ui.features.rental.main.booking")
public class RentalBookingStartTest extends AppDriver {

    @Test
    public void opensOnTheChosenFacility() throws Exception {
        startAtHome();

        LatLng station = new LatLng(52.0905, 5.1110);
        Bundle args = new Bundle();
        // The order info and the facility share the same party and the Bicycle modality.
        // Color.BLUE and Color.WHITE fill the facility's two colour slots.
        args.putParcelable("rentalBookingStartArguments", new RentalBookingStartArguments(
                new RentalBottomSheetHeading("Alderbrook Station bikes", "Station", null),
                new RentalOrderInfo(ApiReservationParty.DonkeyRepublic, "region-alderbrook", RentalModality.Bicycle, null),
                new RentalOrderFacility(RentalModality.Bicycle, ApiReservationParty.DonkeyRepublic,
                        "Pedal Share", Color.BLUE, Color.WHITE, station, "rent-alderbrook-bikes", "12", null)));
        navController().navigate(R.id.rental_booking_start_fragment, args);
        // Waits so the destination can load and draw before its text is read.
        settle(3000);

        String screen = screen();
        assertTrue(screen, screen.contains("Alderbrook Station bikes") && screen.contains("Station"));
        // The sheet's conditions link tells where the rental conditions are read.
        step("click #card_form_more_button");
        // This is null if no toast was shown, which is why the next line checks for null first.
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(String.valueOf(toast), toast != null && toast.contains("https://example.org/"));
    }
}
