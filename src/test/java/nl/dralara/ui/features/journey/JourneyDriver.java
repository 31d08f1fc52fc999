package nl.dralara.ui.features.journey;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.start.AppDriver;

/** The journey screens' tests: they start at home (startAtHome) and open a journey the backend plans. */
abstract class JourneyDriver extends AppDriver {

    /** The id of the first journey the backend plans between two places (what the planner would list). */
    protected static String plannedJourneyId(String from, String to) throws Exception {
        try (InputStream in = new URL(server.url() + "/v1/plans?from=" + from + "&to=" + to).openStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("\"id\":\"(" + Pattern.quote(from) + "~[^\"]+)\"").matcher(body);
            if (!m.find()) throw new AssertionError("No journey in " + body);
            return m.group(1);
        }
    }
}
