package nl.dralara.ui.features.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.home.edit.HomeEditAction;
import app.home.edit.HomeEditStopItem;
import app.home.edit.HomeEditViewModel;
import di.DiApplication;
import nl.dralara.R;
import nl.dralara.ui.features.home.edit.HomeEditFragment;
import stubs.start.AppDriver;

/** H4: from the dashboard's edit button, edit home lists the saved stops; a reorder and a delete reach the backend. */
public class HomeEditTest extends AppDriver {
    private Activity resumed;

    @Test
    public void editHomeListsSavedStopsThenReordersAndDeletes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityResumed(Activity a) { resumed = a; }
            public void onActivityCreated(Activity a, Bundle b) { }
            public void onActivityStarted(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { }
        });
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Consent was given on an earlier start (the consent stand-in keeps it on the device).
        app.getSharedPreferences("usercentrics_" + app.getString(R.string.usercentrics_id), Context.MODE_PRIVATE).edit()
                .putBoolean(app.getString(R.string.usercentrics_service_name), true).commit();
        launch(firstIntent(DEFAULT_TARGET));
        for (int i = 0; i < 20 && !(fragment(HomeFragment.class) != null && fragment(HomeFragment.class).isResumed()); i++)
            settle(500);
        String user = ((DiApplication) app).getAppComponent().getPpidManager().getOrCreatePpid();
        saveStop(user, "stop-market-square", "Market Square");
        saveStop(user, "stop-town-hall", "Town Hall");

        // What the dashboard's edit button does.
        fragment(HomeFragment.class).onEditButtonClick();
        settle(2000);
        assertTrue(String.join("\n", screenLines()).contains("Edit home"));
        HomeEditViewModel viewModel = new ViewModelProvider(fragment(HomeEditFragment.class)).get(HomeEditViewModel.class);
        // The screen's list: the backend's stops in their order.
        List<HomeEditStopItem> stops = viewModel.getViewState().getValue().getValue().getStops();
        assertEquals(List.of("stop-market-square", "stop-town-hall"), stops.stream().map(HomeEditStopItem::getId).collect(Collectors.toList()));
        HomeEditStopItem townHall = stops.get(1);
        viewModel.reorder(townHall, 0);
        settle(1000);
        viewModel.deleteItem("stop-market-square", HomeEditAction.DeleteStop);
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

    /** The screen of that class in the nav host of the resumed activity, or null. */
    private <T extends Fragment> T fragment(Class<T> type) {
        if (!(resumed instanceof FragmentActivity)) return null;
        for (Fragment host : ((FragmentActivity) resumed).getSupportFragmentManager().getFragments())
            for (Fragment f : host.getChildFragmentManager().getFragments())
                if (type.isInstance(f)) return type.cast(f);
        return null;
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
