package nl.dralara.ui.features.rental.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import nl.dralara.R;
import nl.dralara.ui.MainActivity;
import nl.dralara.ui.features.rental.domain.RentalModality;
import stubs.start.AppDriver;

/**
 * R3: a rental facility's detail (the backend's facility: availability, payment, call the provider),
 * then a provider's on-demand detail. Its own Robolectric sandbox: a second app start in a sandbox
 * where an earlier test class started the app draws no Compose content.
 */
@Config(instrumentedPackages = "nl.dralara.ui.features.rental.detail")
public class RentalDetailTest extends AppDriver {

    private FragmentActivity main;

    @Test
    public void facilityDetailAndOnDemandDetail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { if (a instanceof MainActivity) main = (FragmentActivity) a; }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { }
        });
        app.getSharedPreferences("usercentrics_" + app.getString(R.string.usercentrics_id), Context.MODE_PRIVATE)
                .edit().putBoolean(app.getString(R.string.usercentrics_service_name), true).commit();
        launch(firstIntent(DEFAULT_TARGET));
        for (int i = 0; i < 20 && !screen().contains("[From]"); i++) settle(500);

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

    private String screen() {
        return String.join("\n", screenLines());
    }

    private NavController navController() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            NavController found = find(f);
            if (found != null) return found;
        }
        throw new AssertionError("No NavHostFragment in MainActivity: " + screenLines());
    }

    private static NavController find(Fragment f) {
        if (f instanceof NavHostFragment) return ((NavHostFragment) f).getNavController();
        for (Fragment child : f.getChildFragmentManager().getFragments()) {
            NavController found = find(child);
            if (found != null) return found;
        }
        return null;
    }
}
