package nl.dralara.ui.features.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.lifecycle.ViewModelProvider;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

import app.home.edit.HomeEditStopItem;
import app.home.edit.HomeEditViewModel;
import di.DiApplication;
import stubs.start.AppDriver;

/**
 * H4: from the dashboard's edit button, edit home lists the saved stops; a reorder and a delete (a
 * row's delete button, by the word its placeholder icon shows) reach the backend.
 */
public class HomeEditTest extends AppDriver {

    @Test
    public void editHomeListsSavedStopsThenReordersAndDeletes() throws Exception {
        Application app = startAtHome().getApplication();
        String user = ((DiApplication) app).getAppComponent().getPpidManager().getOrCreatePpid();
        saveStop(user, "stop-market-square", "Market Square");
        saveStop(user, "stop-town-hall", "Town Hall");

        step("click Edit home");
        settle(2000);
        assertTrue(screen().contains("Edit home"));
        HomeEditViewModel viewModel = new ViewModelProvider(currentScreen()).get(HomeEditViewModel.class);
        // The screen's list: the backend's stops in their order.
        List<HomeEditStopItem> stops = viewModel.getViewState().getValue().getValue().getStops();
        assertEquals(List.of("stop-market-square", "stop-town-hall"), stops.stream().map(HomeEditStopItem::getId).collect(Collectors.toList()));
        HomeEditStopItem townHall = stops.get(1);
        viewModel.reorder(townHall, 0);
        settle(1000);
        // The first drawn row's delete button (Market Square's) and its dialog's confirm.
        step("click Trash");
        settle(1000);
        step("click #button1");
        settle(3000);

        List<String> calls = server.calls().stream().map(c -> c.replaceAll("^(\\w+) /[^/]+/(\\S+) .*", "$1 $2"))
                .collect(Collectors.toList());
        int delete = calls.indexOf("DELETE user/stops/stop-market-square");
        assertTrue(calls.toString(), calls.contains("PUT home/reorder") && delete > 0);
        // The delete is followed by a reload that no longer has the stop.
        assertTrue(calls.toString(), calls.subList(delete, calls.size()).stream().anyMatch(c -> c.equals("GET home")));
        stops = viewModel.getViewState().getValue().getValue().getStops();
        assertEquals(1, stops.size());
        assertEquals("stop-town-hall", stops.get(0).getId());
    }


    /** A stop saved on the backend for this app's user, as the save-stop screen would. */
    private static void saveStop(String user, String id, String label) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/3/user/stops/" + id).openConnection();
        c.setRequestMethod("PUT");
        c.setRequestProperty("x-user-id", user);
        c.setRequestProperty("Content-Type", "application/json");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"id\":\"" + id + "\",\"label\":\"" + label + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }
}
