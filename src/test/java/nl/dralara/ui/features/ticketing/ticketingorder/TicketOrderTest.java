package nl.dralara.ui.features.ticketing.ticketingorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.text.AnnotatedString;
import androidx.navigation.NavController;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.functions.Function1;

import org.junit.Test;
import org.robolectric.annotation.Config;

import nl.dralara.R;
import stubs.start.AppDriver;

/**
 * T1 from home: a planned journey's "Tickets for this journey" opens its ticket options; the travellers' names, the
 * e-mail and the accepted conditions place the order; its payment page opens outside the app and, as the billing
 * stand-in never takes a payment, sends the app back with the payment failed; the order status then shows the order
 * as not paid. Back from there to the screen that opened the payment page goes on to the ticket overview.
 */
@Config(instrumentedPackages = "nl.dralara.ui.features.ticketing.ticketingorder")
public class TicketOrderTest extends AppDriver {

    @Test
    public void anOrderThatIsNotPaidShowsAsNotPaid() throws Exception {
        Application app = startAtHome().getApplication();

        // From home: a journey planned on From and To, opened from the planner's list; its tickets.
        for (String step : new String[] {"click From", "type From = Alderbrook", "click Alderbrook Station", "type To = Brightwater",
                "click Brightwater Station"}) {
            step(step);
            settle(2500);
        }
        Matcher row = Pattern.compile("\\d{1,2}:\\d{2} - \\d{1,2}:\\d{2}").matcher(screen());
        assertTrue(screen(), row.find());
        step("click " + row.group());
        settle(2500);
        step("click Tickets for this journey");
        settle(2000);
        step("click " + app.getString(R.string.ticket_amount_continue));
        settle(2000);
        step("click " + app.getString(R.string.ticket_select_button));
        settle(2000);

        // Person info: the order asks each traveller's first and last name.
        String screen = screen();
        assertTrue(screen, screen.contains(app.getString(R.string.ticket_person_info_traveller, 1)));
        type(0, "Ada");
        type(1, "Lovelace");
        settle(500);
        step("click " + app.getString(R.string.ticket_person_info_button));
        settle(2000);

        // Order placement: the e-mail address and the accepted conditions enable paying.
        assertTrue(screen(), screen().contains(app.getString(R.string.ticket_email_title)));
        type(0, "ada@example.org");
        step("click " + app.getString(R.string.ticket_conditions_accept));
        settle(500);
        NavController placement = navController();
        step("click Pay");
        // The payment page opens in the browser, outside the app; the billing stand-in never takes the payment and sends
        // the browser back to the app's return link, unpaid, which the launcher hands on to a new MainActivity.
        for (int i = 0; i < 20 && outside.isEmpty(); i++) settle(500);
        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.matches("POST /v1/tickets/order/.*/payment -> 200")));
        settle(3000);

        // The order status of the link: not paid.
        assertEquals(screen(), R.id.shared_order_status_fragment, navController().getCurrentDestination().getId());
        assertTrue(screen(), screen().contains(app.getString(R.string.ticket_order_status_failed_title)));

        // Back through the linked order's screens to the order screen, which goes on once the payment page has opened.
        step("back");
        settle(2000);
        step("back");
        settle(3000);
        assertEquals(R.id.ticketOverview, placement.getCurrentDestination().getId());
    }

    /** Types into the screen's text field number {@code index} (0 = the first). */
    private void type(int index, String text) {
        List<SemanticsNode> fields = new ArrayList<>();
        setTextNodes(main().getWindow().getDecorView(), fields);
        if (fields.size() <= index) throw new AssertionError("No text field " + index + ": " + screen());
        AccessibilityAction<Function1<AnnotatedString, Boolean>> a = fields.get(index).getConfig().get(SemanticsActions.INSTANCE.getSetText());
        a.getAction().invoke(new AnnotatedString(text, List.of(), List.of()));
    }

    private static void setTextNodes(View v, List<SemanticsNode> found) {
        if (v instanceof ViewRootForTest) setTextNodes(((ViewRootForTest) v).getSemanticsOwner().getUnmergedRootSemanticsNode(), found);
        if (v instanceof ViewGroup && v.isShown())
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) setTextNodes(((ViewGroup) v).getChildAt(i), found);
    }

    private static void setTextNodes(SemanticsNode n, List<SemanticsNode> found) {
        if (n.getConfig().contains(SemanticsActions.INSTANCE.getSetText())) found.add(n);
        for (SemanticsNode child : n.getChildren()) setTextNodes(child, found);
    }
}
