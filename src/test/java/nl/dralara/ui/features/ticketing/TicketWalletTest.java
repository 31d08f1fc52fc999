/*
 * Drives the ticket wallet's validity screen with hand-built TicketValidityDetails and checks that
 * its title and lines reach the screen. It then checks that the conditions click leaves the app as
 * an Intent carrying the details' URL. Next it opens the support screen with an override URL on
 * the test server. The WebView must load that URL with an x-user-id header equal to the app's
 * PPID, and the private find walks the view tree to reach that WebView.
 */
package nl.dralara.ui.features.ticketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import di.DiApplication;
import nl.dralara.R;
import nl.dralara.ui.features.ticketing.domain.TicketValidityDetails;
import nl.dralara.ui.features.ticketing.domain.TicketValidityText;
import stubs.start.AppDriver;

/** T2: the ticket wallet's validity and support screens, reached in MainActivity's nav graph. */
public class TicketWalletTest extends AppDriver {

    @Test
    public void validityShowsItsLinesAndOpensConditionsThenSupportLoadsWithTheUserHeader() throws Exception {
        Application app = startAtHome().getApplication();

        Bundle args = new Bundle();
        // Only the title and one line of the list are checked later; the empty second argument of
        // TicketValidityText plays no part in the assertions.
        args.putParcelable("details", new TicketValidityDetails("Day ticket",
                new TicketValidityText(List.of("Valid on all lines", "Until 04:00"), ""), "https://conditions.example/day"));
        navController().navigate(R.id.ticket_validity_fragment, args);
        settle(1000);
        String validity = screen();
        assertTrue(validity, validity.contains("Day ticket") && validity.contains("Until 04:00"));
        step("click Conditions");
        // Robolectric records activities started from the application instead of launching them,
        // so the conditions click shows up here; if nothing was started this is null and getData
        // throws.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("https://conditions.example/day", String.valueOf(opened.getData()));

        Bundle support = new Bundle();
        // Pointing the support screen at a known path on the test server lets the loaded URL be
        // compared exactly.
        support.putString("overrideUrl", server.url() + "/support/ticket");
        navController().navigate(R.id.ticket_support_fragment, support);
        settle(1000);
        WebView web = find(main().getWindow().getDecorView(), WebView.class);
        assertEquals(server.url() + "/support/ticket", shadowOf(web).getLastLoadedUrl());
        Map<String, String> headers = shadowOf(web).getLastAdditionalHttpHeaders();
        // The PPID is read after the screen has loaded, so the assertion holds only if
        // getOrCreatePpid hands back the id that already exists.
        String ppid = ((DiApplication) app).getAppComponent().getPpidManager().getOrCreatePpid();
        assertEquals(ppid, headers.get("x-user-id"));
    }

    /**
     * Depth-first: v itself if it matches, else the first match among its children in child order,
     * else null; a null makes the later shadowOf(web) call fail.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }
}
