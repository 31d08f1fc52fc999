package nl.dralara.ui.features.search.from_to_via;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import androidx.navigation.fragment.NavHostFragment;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.annotation.Config;

import nl.dralara.R;
import nl.dralara.domain.PlannerLocation;
import nl.dralara.ui.features.search.SearchScreenDriver;

/**
 * P2: on the via screen (the destination of the planner's via action) a location found by name
 * comes back as the ViaResult, under the key BasePlannerFragment reads. Its own sandbox.
 */
@Config(instrumentedPackages = "planner.fromto")
public class ViaTest extends SearchScreenDriver {

    @Test
    public void aChosenViaLocationIsReturned() throws Exception {
        startAtHome();
        NavHostFragment host = navHost();
        AtomicReference<PlannerLocation> via = new AtomicReference<>();
        host.getChildFragmentManager().setFragmentResultListener("ViaResult", host,
                (key, bundle) -> via.set(bundle.getParcelable("ViaLocation")));

        Bundle args = new Bundle();
        args.putParcelable("via", null);
        navController().navigate(R.id.via_fragment, args);
        settle(2000);
        typeInSearchField("Market");
        for (int i = 0; i < 10 && !screen().contains("Market Square"); i++) settle(500);
        step("click Market Square");
        settle(1000);

        assertEquals(screen(), "Market Square, Alderbrook", via.get() == null ? null : via.get().getLabel());
    }
}
