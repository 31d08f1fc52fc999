/*
 * Starts the app at home and gets the route editor's view models from a ViewModelProvider on the
 * current screen, so the app's factory builds them. Each case uses its own key, so the two cases
 * keep separate state. The server's recorded calls show whether a POST to user/routes went out,
 * both after the refusal and after the accepted save.
 */
package app.planner.userroute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.lifecycle.ViewModelProvider;

import org.junit.Test;
import org.robolectric.annotation.Config;

import nl.dralara.R;
import nl.dralara.domain.ActionResult;
import nl.dralara.domain.PlannerLocation;
import nl.dralara.domain.PlannerOptions;
import stubs.start.AppDriver;

/**
 * The route editor's view model (H7's): a route between two places is saved with POST user/routes;
 * a route that ends where it starts is refused with its own message, and nothing is sent.
 */
@Config(instrumentedPackages = "app.planner.userroute")
public class UserRouteViewModelTest extends AppDriver {

    @Test
    public void savesARouteAndRefusesOneThatEndsWhereItStarts() throws Exception {
        // The application is kept to resolve the expected refusal message from the app's own
        // strings.
        Application app = startAtHome().getApplication();
        // Built as a screen gets it: through the app's view-model factory, with a saved state.
        ViewModelProvider provider = new ViewModelProvider(currentScreen());
        PlannerLocation.Location alderbrook = new PlannerLocation.Location("stn-alderbrook", "Alderbrook Station", null, null, null);
        PlannerLocation.Location brightwater = new PlannerLocation.Location("stn-brightwater", "Brightwater Station", null, null, null);

        // Distinct keys ("same", "route") give two separate instances from one provider; reusing a
        // key would return the first instance.
        UserRouteViewModel same = provider.get("same", UserRouteViewModel.class);
        // A do-nothing observer keeps the view state LiveData active for the rest of the test.
        same.getViewState().observeForever(v -> { });
        same.initOptions(options(alderbrook, alderbrook));
        // Lets the work started by initOptions run before saveRoute is called.
        settle(300);
        same.saveRoute();
        settle(1500);
        ActionResult<?> refused = same.getOptionsResult().getValue();
        assertTrue(String.valueOf(refused), refused instanceof ActionResult.Error);
        assertEquals(app.getString(R.string.routes_error_same_destination), ((ActionResult.Error) refused).getError().getMessage());
        // Checked before the second route is saved, so an absent POST here is due to the refusal
        // alone.
        assertTrue(server.calls().toString(), server.calls().stream().noneMatch(c -> c.startsWith("POST") && c.contains("user/routes")));

        UserRouteViewModel route = provider.get("route", UserRouteViewModel.class);
        route.getViewState().observeForever(v -> { });
        route.initOptions(options(alderbrook, brightwater));
        settle(300);
        route.saveRoute();
        // Polls at most 10 times at 500 ms each, about 5 s in all, until the save reports Success,
        // since the server round trip takes an unknown time.
        for (int i = 0; i < 10 && !(route.getOptionsResult().getValue() instanceof ActionResult.Success); i++) settle(500);
        assertTrue(String.valueOf(route.getOptionsResult().getValue()), route.getOptionsResult().getValue() instanceof ActionResult.Success);
        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.startsWith("POST") && c.contains("user/routes")));
    }

    /**
     * Only the origin and destination vary between the cases. Both first and last miles are
     * walking, the target time and extra options are fresh defaults, and the remaining arguments
     * are fixed.
     */
    private static PlannerOptions options(PlannerLocation from, PlannerLocation to) {
        return new PlannerOptions(from, to, null, new nl.dralara.domain.TargetDateTime(), new nl.dralara.database.entity.ExtraPlannerOptions(),
                nl.dralara.domain.JourneyMile.Walking, nl.dralara.domain.JourneyMile.Walking, true, null, null, null);
    }
}
