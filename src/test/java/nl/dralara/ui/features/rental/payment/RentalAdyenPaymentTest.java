package nl.dralara.ui.features.rental.payment;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import nl.dralara.R;
import nl.dralara.services.api.model.ApiReservationParty;
import nl.dralara.ui.features.rental.domain.RentalModality;
import nl.dralara.ui.features.rental.domain.RentalOrderInfo;
import org.junit.Test;
import org.robolectric.annotation.Config;
import stubs.start.AppDriver;

/**
 * T6 (rental, R4's payment step): the rental's payment opens the Adyen drop-in; the shopper pays by card,
 * the app creates the order and submits the payment, the backend (the billing stand-in) refuses it, and the
 * screen shows the refusal.
 */
@Config(instrumentedPackages = "nl.dralara.ui.features.rental.payment")
public class RentalAdyenPaymentTest extends AppDriver {

    @Test
    public void aRefusedPaymentShowsTheRefusal() throws Exception {
        startAtHome();
        // What the booking start screen hands its payment step: who rents what, where.
        Bundle args = new Bundle();
        args.putParcelable("rentalOrderInfo",
                new RentalOrderInfo(ApiReservationParty.Cykl, "region-alderbrook", RentalModality.Bicycle, null));
        navController().navigate(R.id.adyen_payment_fragment, args);
        settle(3000);
        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.contains("reservations/payments/methods")));

        // The drop-in shows the backend's ways to pay; the shopper pays by card.
        assertTrue(screen(), screen().contains("Card"));
        step("click Pay");
        settle(3000);
        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.contains("reservations/orders")));
        settle(2000);

        String screen = screen();
        assertTrue(screen, screen.contains("The payment was refused: Refused"));
    }
}
