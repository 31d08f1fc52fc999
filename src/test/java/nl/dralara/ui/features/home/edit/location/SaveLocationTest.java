package nl.dralara.ui.features.home.edit.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModelProvider;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

import app.home.edit.HomeEditLocationItem;
import app.home.edit.HomeEditViewModel;
import nl.dralara.ui.features.mirovan.MiroVanFragment;
import nl.dralara.ui.features.search.SearchScreenDriver;

/**
 * H5: from edit home, "Select on map" opens the map picker; the contacts row keeps the search open;
 * a location found by name is saved with a name and an icon; edit home lists it. A spot picked on
 * the map is saved too, and home shows both under My places.
 * Its own Robolectric sandbox, as a second app start in a sandbox draws no Compose content.
 */
@Config(instrumentedPackages = "nl.dralara.ui.features.home.edit.location")
public class SaveLocationTest extends SearchScreenDriver {

    @Test
    public void aFoundLocationIsSavedWithNameAndIcon() throws Exception {
        startAtHome();
        step("click Edit home");
        settle(2000);
        assertTrue(screen(), screen().contains("[Add location]"));
        step("click Add location");
        settle(2000);
        step("click Select on map");
        settle(3000);
        assertTrue(String.valueOf(currentScreen()), currentScreen() instanceof MiroVanFragment);
        step("back");
        settle(1000);
        // The contacts row: this search has no contacts screen, so the row leaves it as it is.
        step("click Contacts");
        settle(2000);
        assertTrue(screen(), screen().contains("Select on map"));
        typeInSearchField("Market");
        settle(3000);
        assertTrue(screen(), screen().contains("Market Square"));
        step("click Market Square");
        settle(2000);

        // The detail screen: the location's name and the icon picker.
        assertTrue(screen(), screen().contains("field: \"Market Square, Alderbrook\"") && screen().contains("Icon"));
        typeInSearchField("Gym");
        // The picker's work icon, by the word its placeholder shows.
        step("click Work");
        step("click Save");
        settle(3000);

        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.startsWith("PUT /v1/user/locations/stop-market-square")));
        // Back on edit home, which lists the location under its name and icon.
        assertTrue(screen(), screen().contains("Edit home") && screen().contains("Gym"));
        List<HomeEditLocationItem> saved = new ViewModelProvider(currentScreen()).get(HomeEditViewModel.class)
                .getViewState().getValue().getValue().getLocations();
        HomeEditLocationItem gym = saved.stream().filter(l -> l.getId().equals("stop-market-square")).findFirst().orElseThrow();
        assertEquals("Gym", gym.getDisplayLabel());
        assertEquals("Work", gym.getIcon());

        // The map's spot (the phone's address), used: the save detail opens as for a chosen row.
        step("click Add location");
        settle(2000);
        step("click Select on map");
        settle(3000);
        step("click Use this location");
        settle(3000);
        step("click Save");
        settle(3000);
        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.startsWith("PUT /v1/user/locations/addr-elm-street-12")));
        step("back");
        settle(2000);
        assertTrue(screen(), screen().contains("\"My places\"") && screen().contains("[Gym]") && screen().contains("[Elm Street 12, Alderbrook]"));
    }
}
