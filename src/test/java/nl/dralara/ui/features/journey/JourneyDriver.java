package nl.dralara.ui.features.journey;

import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import kotlin.jvm.functions.Function1;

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
        step("click From");
        settle(1000);
        step("type From = Alderbrook");
        waitFor("Alderbrook Station");
        step("click Alderbrook Station");
        settle(1000);
        step("type To = " + toQuery);
        waitFor(toName);
        step("click " + toName);
        waitFor("Later");
        List<String> rows = journeyRows();
        if (rows.size() <= index) throw new AssertionError("No journey " + index + " listed: " + screen());
        step("click " + rows.get(index));
        waitFor("Tickets for this journey");
    }

    /** What dragging the slider on screen (a sheet's too) to value does: its set-progress action. */
    @SuppressWarnings("unchecked")
    protected void slide(float value) throws Exception {
        Class<?> g = Class.forName("android.view.WindowManagerGlobal");
        Field views = g.getDeclaredField("mViews");
        views.setAccessible(true);
        for (View root : new ArrayList<>((List<View>) views.get(g.getMethod("getInstance").invoke(null)))) {
            SemanticsNode slider = slider(root);
            if (slider == null) continue;
            AccessibilityAction<Function1<Float, Boolean>> a = slider.getConfig().get(SemanticsActions.INSTANCE.getSetProgress());
            a.getAction().invoke(value);
            return;
        }
        throw new AssertionError("No slider: " + screen());
    }

    private static SemanticsNode slider(View v) {
        SemanticsNode found = v instanceof ViewRootForTest ? slider(((ViewRootForTest) v).getSemanticsOwner().getUnmergedRootSemanticsNode()) : null;
        for (int i = 0; found == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) found = slider(((ViewGroup) v).getChildAt(i));
        return found;
    }

    private static SemanticsNode slider(SemanticsNode n) {
        if (n.getConfig().contains(SemanticsActions.INSTANCE.getSetProgress())) return n;
        for (SemanticsNode child : n.getChildren()) {
            SemanticsNode found = slider(child);
            if (found != null) return found;
        }
        return null;
    }

    /** The planner's journey rows, by their departure and arrival times ("9:05 - 9:17"). */
    private List<String> journeyRows() {
        Pattern times = Pattern.compile("\\d{1,2}:\\d{2} - \\d{1,2}:\\d{2}");
        return screenLines().stream().map(l -> times.matcher(l.split(",")[0])).filter(Matcher::find)
                .map(Matcher::group).collect(Collectors.toList());
    }
}
