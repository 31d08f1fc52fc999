package nl.dralara.ui.features.journey;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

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

    /** Lets the looper run until the screen shows the text (8 s at most). */
    protected void waitFor(String text) throws Exception {
        for (int i = 0; i < 16 && !screen().contains(text); i++) settle(500);
    }

    /**
     * Plans from Alderbrook Station to the place found for toQuery (toName) on home's From and To
     * fields and opens the journey of the planner's list at that index (0 = the first).
     */
    protected void openPlannedJourney(String toQuery, String toName, int index) throws Exception {
        plan("Alderbrook", "Alderbrook Station", toQuery, toName);
        openListedJourney(index);
    }

    /** Plans on home's From and To between the places found for the queries (their names). */
    protected void plan(String fromQuery, String fromName, String toQuery, String toName) throws Exception {
        step("click From");
        settle(1000);
        step("type From = " + fromQuery);
        waitFor(fromName);
        step("click " + fromName);
        settle(1000);
        step("type To = " + toQuery);
        waitFor(toName);
        step("click " + toName);
        waitFor("Later");
    }

    /** Opens the journey of the planner's list at that index (0 = the first). */
    protected void openListedJourney(int index) throws Exception {
        List<String> rows = journeyRows();
        if (rows.size() <= index) throw new AssertionError("No journey " + index + " listed: " + screen());
        step("click " + rows.get(index));
        waitFor("Tickets for this journey");
    }

    /** The planner's journey rows, by their departure and arrival times ("9:05 - 9:17"). */
    private List<String> journeyRows() {
        Pattern times = Pattern.compile("\\d{1,2}:\\d{2} - \\d{1,2}:\\d{2}");
        return screenLines().stream().map(l -> times.matcher(l.split(",")[0])).filter(Matcher::find)
                .map(Matcher::group).collect(Collectors.toList());
    }
}
