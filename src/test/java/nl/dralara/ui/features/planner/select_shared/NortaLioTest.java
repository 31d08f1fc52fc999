package nl.dralara.ui.features.planner.select_shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.google.android.gms.maps.model.LatLng;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.annotation.Config;

import nl.dralara.services.api.model.ApiRentalModalityType;
import nl.dralara.ui.features.home.HomeFragment;
import nl.dralara.ui.features.planner.PlannerFragmentDirections;
import stubs.start.AppDriver;

/**
 * P8: the planner's start sheet opens the shared bicycles near the start (GET rentals): the list,
 * one picked shows its detail (and the facility's), and planning with it hands it back as the first
 * mile and closes the screen; far from every facility the picker says there are none. Its own Robolectric sandbox: a second app start in a sandbox where an earlier test class
 * started the app draws no Compose content.
 */
@Config(instrumentedPackages = "nl.dralara.ui.features.planner.select_shared", qualifiers = "w360dp-h800dp")
public class NortaLioTest extends AppDriver {

    @Test
    public void picksASharedBicycleNearTheStart() throws Exception {
        startAtHome();
        AtomicReference<Bundle> result = new AtomicReference<>();
        navHost().getChildFragmentManager().setFragmentResultListener("NortaLioForFirstMile", main(), (key, bundle) -> result.set(bundle));

        // What the planner's start sheet does for public bikes at the start (beside Canal Street).
        navController().navigate(PlannerFragmentDirections.Companion.actionPlannerFragmentToNortaLioFragment(
                new NortaLioArgs(ApiRentalModalityType.PublicBicycle, new LatLng(52.0916, 5.1131))));
        settle(3000);
        String screen = screen();
        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.contains("rentals?") && c.contains("PublicBicycle")));
        assertTrue(screen, screen.contains("Canal Street bikes") && screen.contains("Alderbrook Station bikes"));
        // The station counts its bicycles and must get them back; the free-floating one does not.
        assertTrue(screen, screen.contains("12 bicycles available") && screen.contains("Return to this station"));

        step("click Alderbrook Station bikes");
        settle(1000);
        screen = screen();
        assertTrue(screen, screen.contains("Payment: 2.50 per day") && screen.contains("12 available"));

        // More about it: the facility's detail, then back to the picked one.
        step("click More information");
        settle(2000);
        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.contains("rentals/details/rent-alderbrook-bikes")));
        step("back");
        settle(1000);

        step("click Plan with a shared bicycle");
        settle(1000);
        SharedVehicles chosen = result.get().getParcelable("SelectedSharedVehicleForFirstMile");
        assertEquals("rent-alderbrook-bikes", chosen.getFacilityId());
        assertTrue(String.valueOf(currentScreen()), currentScreen() instanceof HomeFragment);

        // Far from every facility: the picker says there are none.
        navController().navigate(PlannerFragmentDirections.Companion.actionPlannerFragmentToNortaLioFragment(
                new NortaLioArgs(ApiRentalModalityType.PublicBicycle, new LatLng(52.37, 4.89))));
        settle(3000);
        screen = screen();
        assertTrue(screen, screen.contains("No shared bicycles nearby"));
    }
}
