package nl.dralara.ui.features.home.edit.stop;

import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModelProvider;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

import app.home.edit.HomeEditStopItem;
import app.home.edit.HomeEditViewModel;
import nl.dralara.R;
import nl.dralara.ui.features.home.edit.HomeEditFragmentDirections;
import nl.dralara.ui.features.search.SearchScreenDriver;

/**
 * H6: from edit home, a stop found by name is saved under a name of the user's; edit home lists it.
 * Edited, with another stop chosen in its place, the new one is saved and the old one removed.
 * Its own Robolectric sandbox, as a second app start in a sandbox draws no Compose content.
 */
@Config(instrumentedPackages = "nl.dralara.ui.features.home.edit.stop")
public class SaveStopTest extends SearchScreenDriver {

    @Test
    public void aFoundStopIsSavedUnderItsNameAndAnotherReplacesIt() throws Exception {
        startAtHome();
        navController().navigate(R.id.home_edit_fragment);
        settle(2000);
        assertTrue(screen(), screen().contains("[Add stop]"));
        step("click Add stop");
        settle(2000);
        typeInSearchField("Market");
        settle(3000);
        assertTrue(screen(), screen().contains("Market Square"));
        step("click Market Square");
        settle(2000);
        // The detail screen: the stop's name, to be changed
        assertTrue(screen(), screen().contains("field: \"Market Square, Alderbrook\""));
        typeInSearchField("My market");
        settle(500);
        step("click Save");
        settle(3000);
        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.startsWith("PUT /v1/user/stops/stop-market-square")));
        // Back on edit home, which lists the stop under its new name.
        assertTrue(screen(), screen().contains("Edit home") && screen().contains("My market"));

        // Editing it: another stop chosen in its place replaces it.
        HomeEditStopItem saved = new ViewModelProvider(currentScreen()).get(HomeEditViewModel.class)
                .getViewState().getValue().getValue().getStops().get(0);
        navController().navigate(HomeEditFragmentDirections.Companion.actionEditStop(saved.toApiLocation(), null));
        settle(2000);
        assertTrue(screen(), screen().contains("[My market]"));
        step("click My market");
        settle(2000);
        typeInSearchField("Town");
        settle(3000);
        assertTrue(screen(), screen().contains("Town Hall"));
        step("click Town Hall");
        settle(2000);
        step("click Save");
        settle(3000);
        List<String> calls = server.calls();
        int put = indexOf(calls, "PUT /v1/user/stops/stop-town-hall");
        assertTrue(calls.toString(), put > 0 && indexOf(calls, "DELETE /v1/user/stops/stop-market-square") > put);
    }

    private static int indexOf(List<String> calls, String call) {
        for (int i = 0; i < calls.size(); i++) if (calls.get(i).startsWith(call)) return i;
        return -1;
    }
}
