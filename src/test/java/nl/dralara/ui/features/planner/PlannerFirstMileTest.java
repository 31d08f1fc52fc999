package nl.dralara.ui.features.planner;

import static org.junit.Assert.assertTrue;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.robolectric.annotation.Config;

import nl.dralara.domain.PlanOrigin;
import nl.dralara.domain.PlannerInfo;
import nl.dralara.domain.PlannerLocation;
import nl.dralara.domain.PlannerOptions;
import nl.dralara.ui.features.home.HomeFragmentDirections;
import stubs.start.AppDriver;

/**
 * P6/P8: the planner's start of the journey opens the first/last-mile sheet with the shared vehicles
 * near the start; a shared bicycle opens the picker, and the one picked there plans again as the
 * first mile, picked up at its facility.
 * Its own Robolectric sandbox: a second app start in a shared sandbox draws no Compose content.
 */
@Config(instrumentedPackages = "nl.dralara.ui.features.planner.PlannerFirstLastMile", qualifiers = "w360dp-h800dp")
public class PlannerFirstMileTest extends AppDriver {

    @Test
    public void aPickedSharedBicyclePlansAsTheFirstMile() throws Exception {
        startAtHome();

        // What a saved location's or a recent plan's card on home does when it is tapped.
        PlannerOptions options = new PlannerOptions(
                new PlannerLocation.Location("stn-alderbrook", "Alderbrook Station", new LatLng(52.0900, 5.1100), null, null),
                new PlannerLocation.Location("stn-brightwater", "Brightwater Station", null, null, null),
                null, new nl.dralara.domain.TargetDateTime(), new nl.dralara.database.entity.ExtraPlannerOptions(),
                nl.dralara.domain.JourneyMile.Walking, nl.dralara.domain.JourneyMile.Walking, true, null, null, null);
        navController().navigate(HomeFragmentDirections.Companion.actionToPlanner(
                new PlannerInfo(options, PlanOrigin.Home, true, true)));
        for (int i = 0; i < 16 && !screen().contains("Later"); i++) settle(500);

        step("click Start of the journey");
        for (int i = 0; i < 16 && !screen().contains("Shared vehicles"); i++) settle(500);
        String sheet = screen();
        // The start's availability counts the bicycles of the facilities near it.
        assertTrue(sheet, sheet.contains("Shared bicycle") && sheet.contains("17 available"));

        step("click Shared bicycle");
        for (int i = 0; i < 16 && !screen().contains("Alderbrook Station bikes"); i++) settle(500);
        step("click Alderbrook Station bikes");
        settle(1000);
        step("click Plan with a shared bicycle");
        for (int i = 0; i < 16 && server.calls().stream().noneMatch(c -> c.contains("firstMilePickupLocation=rent-alderbrook-bikes")); i++) settle(500);

        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.contains("plans?")
                && c.contains("firstMile=PublicBicycle") && c.contains("firstMilePickupLocation=rent-alderbrook-bikes")));
        assertTrue(String.valueOf(currentScreen()), currentScreen() instanceof PlannerFragment);
        settle(1000);
        assertTrue(screen(), screen().contains("Start of the journey Shared bicycle"));
    }
}
