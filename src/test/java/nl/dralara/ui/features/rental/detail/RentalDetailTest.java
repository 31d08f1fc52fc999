package nl.dralara.ui.features.rental.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.robolectric.annotation.Config;

import nl.dralara.R;
import nl.dralara.ui.features.rental.domain.RentalModality;
import stubs.start.AppDriver;

/**
 * R3: a rental facility's detail (the backend's facility: availability, payment, call the provider),
 * then a provider's on-demand detail. Its own Robolectric sandbox: a second app start in a sandbox
 * where an earlier test class started the app draws no Compose content.
 */
@Config(instrumentedPackages = "nl.dralara.ui.features.rental.detail")
public class RentalDetailTest extends AppDriver {

    @Test
    public void facilityDetailAndOnDemandDetail() throws Exception {
        Application app = startAtHome().getApplication();

        // What a facility on the rental map or in a journey asks for.
        Bundle args = new Bundle();
        args.putString("facilityId", "rent-alderbrook-bikes");
        args.putSerializable("rentalModality", RentalModality.Bicycle);
        navController().navigate(R.id.action_toQuaroDorFragment, args);
        settle(3000);
        String screen = screen();
        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.contains("rentals/details/rent-alderbrook-bikes")));
        assertTrue(screen, screen.contains("Alderbrook Station bikes") && screen.contains("12") && screen.contains("2.50 per day"));

        step("click Call Pedal Share");
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0301234567", dial.getDataString());

        Bundle flex = new Bundle();
        flex.putString("provider", "Zoom Mopeds");
        flex.putParcelable("location", new LatLng(52.093, 5.118));
        flex.putString("modalityType", "PublicMoped");
        navController().navigate(R.id.action_journeyDetailFragment_to_flexOvDetailFragment, flex);
        settle(3000);
        screen = screen();
        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.contains("rentals/flex") && c.contains("Zoom")));
        assertTrue(screen, screen.contains("Market Square mopeds") && screen.contains("0.30 per minute") && screen.contains("E-mail Zoom Mopeds"));
    }
}
