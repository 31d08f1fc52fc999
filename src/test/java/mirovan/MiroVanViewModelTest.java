package mirovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModelProvider;

import org.junit.Test;
import org.robolectric.annotation.Config;

import nl.dralara.R;
import nl.dralara.ui.features.mirovan.MapPickerTest;
import stubs.start.AppDriver;

/**
 * P4's rules: a spot without a house number (the geocoder names the street as its feature) is
 * refused at once; a complete address is looked up only when the user confirms it, and one the
 * backend doesn't know is refused with the no-street-number message.
 */
@Config(instrumentedPackages = "mirovan")
public class MiroVanViewModelTest extends AppDriver {

    @Test
    public void onlyAConfirmedCompleteAddressTheBackendKnowsIsTaken() throws Exception {
        startAtHome();
        // Built as the picker gets it: through the app's view-model factory.
        MiroVanViewModel viewModel = new ViewModelProvider(currentScreen()).get(MiroVanViewModel.class);
        viewModel.getSelectedLocationLiveData().observeForever(r -> { });

        viewModel.setAddress(MapPickerTest.address("Elm Street", "Elm Street", "1234 AB", "Alderbrook"));
        settle(300);
        assertEquals(main().getString(R.string.map_errorNoCompleteAddress), viewModel.getViewStateLiveData().getValue().getErrorMessage());

        viewModel.setAddress(MapPickerTest.address("Elm Street", "12", "5678 CD", "Brightwater"));
        settle(1000);
        assertTrue(server.calls().toString(), server.calls().stream().noneMatch(c -> c.contains("locations?")));
        assertEquals(SelectMapState.Address, viewModel.getViewStateLiveData().getValue().resolveState());

        viewModel.setLoading(true);
        for (int i = 0; i < 10 && viewModel.getViewStateLiveData().getValue().getErrorMessage() == null; i++) settle(300);
        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.contains("locations?Query=Elm%20Street%2012%20Brightwater")));
        assertEquals(main().getString(R.string.map_errorVisitedNoStreetNumber), viewModel.getViewStateLiveData().getValue().getErrorMessage());
    }
}
