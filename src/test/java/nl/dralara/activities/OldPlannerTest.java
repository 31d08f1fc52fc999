package nl.dralara.activities;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.flurry.android.FlurryAgent;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import nl.dralara.ApplicationSettings;
import nl.dralara.R;

/**
 * O1, O2, O3, O5, O10: the older generation starts at its tab host with a Flurry session; from and to are
 * picked by searching the backend's locations, planning shows the journey options, with later ones on
 * request (at any hour), an option opens its advice (no warning bar without a warning), which its menu
 * saves, then shares, and My area lists once the user is back, and syncs once registered (O6); the
 * messages tab lists the disturbances with their dates.
 * Its own Robolectric sandbox (a config of its own), as every test class that starts the app.
 */
@Config(instrumentedPackages = "nl.dralara.activities")
public class OldPlannerTest extends OldAppDriver {

    @Test
    public void plansAJourneyBetweenTwoPickedLocations() throws Exception {
        launch(firstIntent("StartupActivity"));
        settle(1000);
        String tabs = screen();
        assertTrue(tabs, tabs.contains("Departures") && tabs.contains("Messages") && tabs.contains("My area"));
        assertTrue("O10: the screens' events go to a started Flurry session", FlurryAgent.isSessionActive());

        // O5: the messages tab lists the backend's disturbances.
        step("click Messages");
        settle(1500);
        ListView messages = (ListView) current.findViewById(R.id.messages_disturbance_listview);
        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.contains("/0.1/messages/disturbances?")));
        assertTrue("message rows: " + messages.getCount(), messages.getCount() > messages.getHeaderViewsCount() + messages.getFooterViewsCount());
        assertTrue(screen(), screen().matches("(?s).*\\d\\d:\\d\\d until \\d.*"));
        step("click Plan");
        settle(500);

        step("click #row_button_From");
        pick("Alderbrook", "Alderbrook Station");
        step("click #row_button_To");
        pick("Brightwater", "Brightwater Station");
        String planner = screen();
        assertTrue(planner, planner.contains("Alderbrook Station") && planner.contains("Brightwater Station"));

        step("click Plan");
        settle(3000);
        assertTrue(String.valueOf(current), current instanceof JourneyAlternatives);
        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(
                c -> c.contains("/0.1/journeys?") && c.contains("from=stn-alderbrook") && c.contains("to=stn-brightwater")));
        ListView list = (ListView) current.findViewById(R.id.journeyalternatives_listView);
        int rows = list.getAdapter().getCount();
        assertTrue("journey rows: " + rows, rows > 2);

        step("click Later");
        settle(3000);
        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.contains("after=4")));
        assertTrue("more rows after 'later'", list.getAdapter().getCount() > rows);

        // O3: an option opens its advice, leg by leg, from the first stop to the last.
        step("click Transfer");
        settle(1500);
        assertTrue(String.valueOf(current), current instanceof Advice);
        String advice = screen();
        assertTrue(advice, advice.contains("Alderbrook Station") && advice.contains("Brightwater Station") && !advice.contains("Warning"));

        for (String s : new String[] {"click More options", "click Save", "click More options", "click Share"}) {
            step(s);
            settle(500);
        }
        assertTrue(String.valueOf(outside), outside.size() == 1 && outside.get(0).getAction().equals(Intent.ACTION_CHOOSER));
        for (String s : new String[] {"back", "back", "click My area"}) {
            step(s);
            settle(500);
        }
        assertTrue(screen(), screen().contains("#planned_route_origin"));

        // O6: once registered, My area's sync sends the saved journey and reads it back to the end.
        for (String s : new String[] {"click More options", "click Settings", "click Create an account", "type #register_email planner@example.org",
                "type #register_password long enough", "click #register_login_button", "click #register_success_ok", "click My area", "click More options", "click Sync"}) {
            step(s);
            settle(1000);
        }
        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.matches("GET /0.1/sessions/.*/saved-journeys.* 200")));
        assertTrue("synced", new ApplicationSettings().getLastSyncDate().getTime() > 0);
        assertTrue(screen(), screen().contains("#planned_route_origin"));
    }

    /** O3: a journey that starts with a walk: its leg in the advice opens the walking route, which asks for the walk's directions and shows its two ends apart. */
    @Test
    public void aWalkOpensItsWalkingRoute() throws Exception {
        launch(firstIntent("StartupActivity"));
        settle(1000);
        step("click #row_button_From");
        pick("Library", "City Library");
        step("click #row_button_To");
        pick("Brightwater", "Brightwater Station");
        step("click Plan");
        settle(3000);
        step("click Transfer");
        settle(1500);
        step("click Walk");
        settle(3000);

        assertTrue(String.valueOf(current), current instanceof WalkRoute);
        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.contains("/maps/api/directions/json?") && c.contains("mode=walking")));
        assertTrue(screen(), screen().contains("City Library"));
        // the walk's two ends stand apart on the map
        ArrayList<View> from = new ArrayList<>(), to = new ArrayList<>();
        current.getWindow().getDecorView().findViewsWithText(from, "City Library", View.FIND_VIEWS_WITH_TEXT);
        current.getWindow().getDecorView().findViewsWithText(to, "Town Hall", View.FIND_VIEWS_WITH_TEXT);
        int[] a = new int[2], b = new int[2];
        from.get(0).getLocationOnScreen(a);
        to.get(0).getLocationOnScreen(b);
        assertTrue(Arrays.toString(a) + " " + Arrays.toString(b), Math.abs(a[0] - b[0]) + Math.abs(a[1] - b[1]) > 100);
    }
}
