package nortalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.annotation.Config;

import nl.dralara.domain.Result;
import nl.dralara.services.api.model.ApiRentalModalityType;
import nl.dralara.ui.features.planner.select_shared.NortaLioArgs;
import nl.dralara.ui.features.planner.select_shared.SharedVehicles;
import stubs.start.AppDriver;

/**
 * P8: the shared vehicles of the asked kind near a place come from GET rentals, nearest first;
 * choosing one marks it, and only it, as selected.
 */
@Config(instrumentedPackages = "nortalio")
public class NortaLioViewModelTest extends AppDriver {

    @Test
    public void listsTheBikesNearAPlaceNearestFirstAndMarksTheChosenOne() throws Exception {
        Application app = startAtHome().getApplication();
        // Built as the screen gets it: through the app's view-model factory.
        NortaLioViewModel viewModel = new ViewModelProvider(currentScreen()).get(NortaLioViewModel.class);
        viewModel.getViewState().observeForever(v -> { });
        // What the planner's start sheet hands over for public bikes at the start (beside Canal Street).
        viewModel.setSelectedVehicleArgs(new NortaLioArgs(ApiRentalModalityType.PublicBicycle, new LatLng(52.0916, 5.1131)));
        for (int i = 0; i < 10 && !(viewModel.getViewState().getValue() instanceof Result.Success); i++) settle(500);

        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.contains("rentals?") && c.contains("PublicBicycle")));
        List<SharedVehicles> vehicles = state(viewModel).getVehicles();
        assertEquals(List.of("Canal Street bikes", "Alderbrook Station bikes"),
                vehicles.stream().map(SharedVehicles::getTitle).collect(Collectors.toList()));

        viewModel.setSelectedVehicle(vehicles.get(1));
        settle(500);
        List<Boolean> selected = state(viewModel).getVehicles().stream().map(SharedVehicles::isSelected).collect(Collectors.toList());
        assertEquals(List.of(false, true), selected);
    }

    private static NortaLioViewState state(NortaLioViewModel viewModel) {
        Result<NortaLioViewState> result = viewModel.getViewState().getValue();
        assertTrue(String.valueOf(result), result instanceof Result.Success);
        return ((Result.Success<NortaLioViewState>) result).getValue();
    }
}
