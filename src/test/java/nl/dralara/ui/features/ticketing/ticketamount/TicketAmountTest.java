/*
 * Fetches a plan straight from the test server over HTTP and pulls a journey id out of the raw
 * body with a regex. That journey is loaded into the app's JourneyCache, and the ticketing
 * destination is opened with only the id. The test checks that the counter starts at 1 and reads 3
 * after two increment clicks. It then checks that continue reaches the ticket options.
 */
package nl.dralara.ui.features.ticketing.ticketamount;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.robolectric.annotation.Config;

import app.journey.JourneyCache;
import di.DiApplication;
import nl.dralara.R;
import nl.dralara.services.api.model.JourneyType;
import stubs.start.AppDriver;

/** T1: the journey's ends and the number of travellers, which the counter changes; then the ticket options. */
@Config(instrumentedPackages = "nl.dralara.ui.features.ticketing.ticketamount")
public class TicketAmountTest extends AppDriver {

    @Test
    public void theCounterSetsTheNumberOfTravellers() throws Exception {
        Application app = startAtHome().getApplication();

        // A journey the backend planned, opened (and so cached) as journey detail does.
        String plans;
        // try-with-resources closes the stream even when reading fails.
        try (InputStream in = new URL(server.url() + "/v1/plans?from=stn-alderbrook&to=stn-brightwater").openStream()) {
            plans = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The id has the form from~to~digits, and find takes the first such id in the body; a plan
        // with none fails on the next assertion, which prints the body.
        Matcher m = Pattern.compile("stn-alderbrook~stn-brightwater~\\d+").matcher(plans);
        assertTrue(plans, m.find());
        String journeyId = m.group();
        JourneyCache cache = ((DiApplication) app).getAppComponent().getJourneyCache();
        // runBlocking lets Java call the suspend loadJourney by passing the continuation, so the
        // journey is in the cache before the screen opens with nothing but its id.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> cache.loadJourney(journeyId, JourneyType.Normal, cont));

        Bundle args = new Bundle();
        args.putString("journeyId", journeyId);
        navController().navigate(R.id.ticketing, args);
        settle(2000);
        String screen = screen();
        // The value appears quoted in the screen dump, so matching "\"1\"" picks the counter and
        // not any other 1 on screen.
        assertTrue(screen, screen.contains("Alderbrook") && screen.contains("Brightwater") && screen.contains("\"1\""));

        // Buttons are found by their string resources, so the steps follow the app's own labels.
        step("click " + app.getString(R.string.increment));
        settle(300);
        step("click " + app.getString(R.string.increment));
        settle(500);
        screen = screen();
        // Start value 1 plus two increments gives 3.
        assertTrue(screen, screen.contains("\"3\""));

        // Continue reaches the ticket options (FenveTo): the backend's order for three travellers,
        // one selected option per vehicle leg.
        step("click " + app.getString(R.string.ticket_amount_continue));
        settle(2000);
        screen = screen();
        assertTrue(screen, screen.contains(app.getString(R.string.ticket_select)) && screen.contains("Single"));
    }
}
