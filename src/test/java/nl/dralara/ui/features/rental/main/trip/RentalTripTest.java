package nl.dralara.ui.features.rental.main.trip;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.tileprovider.tilesource.XYTileSource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import di.AppComponent;
import di.DiApplication;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import nl.dralara.R;
import nl.dralara.services.api.model.ApiCreateOrderRequest;
import nl.dralara.services.api.model.ApiReservationModality;
import nl.dralara.services.api.model.ApiReservationOrderCreateResponse;
import nl.dralara.services.api.model.ApiReservationParty;
import stubs.api.PaidOrders;
import stubs.start.AppDriver;

/**
 * R5: with a paid rental order, the rental check (the rental entry) opens the trip; the trip screen
 * unlocks the bike over the lock SDK and starts the trip, locks it and pauses the trip, unlocks it
 * and resumes, and at the bikes' station hands it in and shows the invoice. The lock is the SDK's
 * own simulation on a host that shows itself as an emulator. The host's phone has Bluetooth on,
 * which the trip screen's Bluetooth gate asks for.
 */
@Config(instrumentedPackages = "nl.dralara.ui.features.rental.main.trip")
public class RentalTripTest extends AppDriver {

    @Test
    public void theTripScreenUnlocksAndLocksTheBike() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowBuild.setFingerprint("generic/sdk_gphone64_x86_64/emu64x:15");
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        // The SDK token was verified today, so the SDK needs no backend call.
        app.getSharedPreferences("lockkit-sdk-state-id", Context.MODE_PRIVATE).edit()
                .putString("key_authentication_token", "sdk-token")
                .putLong("key_authentication_timestamp", System.currentTimeMillis())
                .commit();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);

        // The OpenStreetMap tile source that the app registers at its start on a device without Google
        // services (AdsManager2, which registers it only with its stand-in registry here), served by the
        // stand-in backend.
        TileSourceFactory.addTileSource(new XYTileSource("9292", 0, 19, 256, ".png", new String[] {server.url() + "/tiles/"}));

        startAtHome();
        // The order that the booking's payment step creates, paid by the test's own code.
        AppComponent component = ((DiApplication) app).getAppComponent();
        ApiReservationOrderCreateResponse order = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> component.getReservationService().createOrder(
                new ApiCreateOrderRequest(ApiReservationParty.DonkeyRepublic, "Alderbrook", ApiReservationModality.PublicBicycle), continuation));
        PaidOrders.rental(server, component.getPpidManager().getOrCreatePpid(), order.getOrderId());
        step("click Menu");
        settle(1000);
        step("click " + app.getString(R.string.rental_info_dialog_title));
        settle(3000);
        assertTrue(screen(), screen().contains("Start the trip"));

        step("click Start the trip");
        settle(5000);
        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.startsWith("POST") && c.endsWith("reservations/legs/start -> 200")));
        printScreen();
        assertTrue(screen(), screen().contains("Lock"));

        step("click Lock");
        settle(5000);
        printScreen();
        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.startsWith("POST") && c.endsWith("reservations/legs/pause -> 200")));
        assertTrue(screen(), screen().contains("Unlock"));

        step("click Unlock");
        settle(5000);
        printScreen();
        assertTrue(server.calls().toString(), server.calls().stream().filter(c -> c.startsWith("POST") && c.endsWith("reservations/legs/start -> 200")).count() == 2);
        assertTrue(screen(), screen().contains("Unlocked"));

        step("click Hand in");
        settle(2000);
        assertTrue(screen(), screen().contains("Back to the trip"));
        // The rider reaches the bikes' station; the host's phone stands still at the City Library, so
        // the location that the screen took from it moves there.
        Fragment trip = navHost().getChildFragmentManager().getPrimaryNavigationFragment();
        new ViewModelProvider(trip).get(RentalTripViewModel.class).setPendingLocation(new LatLng(52.0906, 5.1112));
        settle(2000);
        printScreen();
        step("click Finish the trip");
        settle(8000);
        printScreen();
        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.startsWith("POST") && c.endsWith("reservations/legs/stop -> 200")));
        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.startsWith("GET") && c.contains("/close -> 200")));
        assertTrue(screen(), screen().contains("Pedal Share, 1 × day"));
    }
}
