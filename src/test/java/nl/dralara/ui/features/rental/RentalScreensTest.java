package nl.dralara.ui.features.rental;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.maps.model.LatLng;

import app.account.AccountProfile;
import app.map.MapState;
import app.rental.booking.RentalBookingStartViewModel;
import di.DiApplication;
import java.util.ArrayList;
import java.util.List;
import nl.dralara.R;
import nl.dralara.domain.Result;
import nl.dralara.ui.features.rental.check_state.RentalCheckViewModel;
import nl.dralara.ui.features.rental.check_state.RentalState;
import nl.dralara.services.api.model.ApiReservationParty;
import nl.dralara.ui.features.rental.domain.RentalModality;
import nl.dralara.ui.features.rental.domain.RentalOrderFacility;
import nl.dralara.ui.features.rental.domain.RentalOrderInfo;
import ui.rental.handin.HandInLocationsState;
import ui.rental.handin.RentalHandInLocationsViewModel;
import stubs.start.AppDriver;

/** The rental screens, reached from the app's start through MainActivity's nav graph. */
public class RentalScreensTest extends AppDriver {

    /** From StartActivity to the home screen (consent given on an earlier run), then to the destination (if any). */
    private void openDestination(int destination, Bundle args) throws Exception {
        startAtHome();
        if (destination != 0) navController().navigate(destination, args);
        settle(1500);
    }

    /** R7: the support screen's call row opens the dialer on the support number. */
    @Test
    public void supportCallOpensTheDialer() throws Exception {
        openDestination(R.id.supportFaqFragment, null);
        String screen = screen();
        assertTrue(screen, screen.contains("Call rental support") && screen.contains("Frequently asked questions"));

        step("click Call rental support");
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + RuntimeEnvironment.getApplication().getString(R.string.title_rental_support_call_uri), dial.getDataString());
    }

    /** R1: without an active order (the backend answers 404) the check finds no rental. */
    @Test
    public void rentalCheckWithoutActiveOrderIsInactive() throws Exception {
        DiApplication app = (DiApplication) RuntimeEnvironment.getApplication();
        RentalCheckViewModel viewModel = app.getAppComponent().getViewModelFactory().create(RentalCheckViewModel.class);
        List<Result<RentalState>> states = new ArrayList<>();
        viewModel.getState().observeForever(states::add);
        viewModel.refresh();
        settle(1500);
        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.contains("reservations/orders/active")));
        assertEquals(new Result.Success<>(RentalState.Inactive.INSTANCE), states.get(states.size() - 1));
    }

    /** R4: the conditions can be accepted only once their box is ticked; accepting sends the result. */
    @Test
    public void conditionsAcceptedOnlyAfterTheBoxIsTicked() throws Exception {
        openDestination(R.id.rental_conditions_fragment, null);
        List<Boolean> results = new ArrayList<>();
        navHost().getChildFragmentManager().setFragmentResultListener("RentalGeneralConditions", main(),
                (key, bundle) -> results.add(bundle.getBoolean("IsRentalGeneralConditionsAccepted")));
        settle(200);
        assertEquals(List.of(false), results);
        assertFalse(main().findViewById(R.id.primary_button).isEnabled());

        step("click #check_box");
        settle(200);
        assertTrue(main().findViewById(R.id.primary_button).isEnabled());
        step("click #primary_button");
        settle(200);
        assertEquals(List.of(false, true), results);
    }

    /** R6: around the rented bike, the hand-in map offers its party's places only, under the operator's title. */
    @Test
    public void handInLocationsAreTheRentedPartysOnly() throws Exception {
        openDestination(0, null);
        FragmentActivity activity = main();
        DiApplication app = (DiApplication) RuntimeEnvironment.getApplication();
        RentalHandInLocationsViewModel viewModel = new ViewModelProvider(activity.getViewModelStore(),
                app.getAppComponent().getViewModelFactory(), activity.getDefaultViewModelCreationExtras())
                .get(RentalHandInLocationsViewModel.class);
        List<HandInLocationsState> states = new ArrayList<>();
        viewModel.getLoadedState().observeForever(states::add);
        LatLng station = new LatLng(52.0905, 5.1110);
        viewModel.setInitialLocation(new MapState.Position(station, 16.0), new RentalOrderFacility(RentalModality.Bicycle,
                ApiReservationParty.DonkeyRepublic, "Pedal Share", 0, 0, station, "rent-alderbrook-bikes", "12", null));
        viewModel.onMapStateChanged();
        settle(1500);
        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.contains("rentals?") && c.contains("PublicBicycle")));
        HandInLocationsState state = states.get(states.size() - 1);
        // The station's own party's place; Cykl's bikes nearby are not offered.
        assertEquals(List.of(station), state.getHandInLocations());
        assertEquals("Hand in your Pedal Share bicycle", state.getProviderNameText());
    }

    /** R4: with the order paid, the booking start books the vehicle at the facility for the account's traveller. */
    @Test
    public void bookingStartBooksAtTheFacilityForTheTraveller() throws Exception {
        openDestination(0, null);
        FragmentActivity activity = main();
        DiApplication app = (DiApplication) RuntimeEnvironment.getApplication();
        app.getAppComponent().getAccountStateHolder().setAccountState(new AccountProfile("Ann", "Smith", "ann@example.org",
                null, null, null, null, null, null, null, null));
        RentalBookingStartViewModel viewModel = new ViewModelProvider(activity.getViewModelStore(),
                app.getAppComponent().getViewModelFactory(), activity.getDefaultViewModelCreationExtras())
                .get(RentalBookingStartViewModel.class);
        viewModel.getBookingAllowed().observeForever(allowed -> { });
        LatLng station = new LatLng(52.0905, 5.1110);
        viewModel.initialize(new RentalOrderFacility(RentalModality.Bicycle, ApiReservationParty.DonkeyRepublic, "Pedal Share",
                0, 0, station, "rent-alderbrook-bikes", "12", null),
                new RentalOrderInfo(ApiReservationParty.DonkeyRepublic, "Alderbrook", RentalModality.Bicycle, null));
        viewModel.setOrderId("o1");
        viewModel.triggerBooking();
        settle(1500);
        // The backend answers 200 only for a known facility and a traveller with an e-mail address.
        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.startsWith("POST") && c.endsWith("reservations/bookings -> 200")));
    }
}
