package nl.dralara.ui.features.journey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;

import org.junit.Test;
import org.robolectric.annotation.Config;

import nl.dralara.ui.features.journey.leg.JourneyLegFragment;

/**
 * J2: a journey's leg opens the legs on a map: one row per leg's departure stop and one for the
 * arrival, with the backend's route (POST directions), on Google's map (the host's stand-in); the
 * tapped row's leg is highlighted.
 */
@Config(instrumentedPackages = "nl.dralara.ui.features.journey.leg")
public class JourneyLegsTest extends JourneyDriver {

    @Test
    public void aJourneysLegOpensTheLegsMap() throws Exception {
        startAtHome();
        openPlannedJourney("Brightwater", "Brightwater Station", 0);
        step("click Rail Link");
        for (int i = 0; i < 16 && !server.calls().toString().contains("directions"); i++) settle(500);
        settle(1000);

        String screen = screen();
        assertEquals(screen, JourneyLegFragment.class, currentScreen().getClass());
        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.contains("POST") && c.contains("directions")));
        assertTrue(screen, screen.contains("Alderbrook Station") && screen.contains("Brightwater Station"));

        // The leg opened is the highlighted (selected) row until another is tapped
        assertTrue(screen, selectedRow().contains("Alderbrook Station"));
        step("click Brightwater Station");
        settle(1000);
        assertTrue(screen(), selectedRow().contains("Brightwater Station"));
    }

    /** The texts of the selected row of the screen's list ("" if none). */
    private String selectedRow() {
        ViewRootForTest compose = (ViewRootForTest) ((ViewGroup) currentScreen().requireView()).getChildAt(0);
        return selectedRow(compose.getSemanticsOwner().getRootSemanticsNode());
    }

    private static String selectedRow(SemanticsNode n) {
        SemanticsConfiguration c = n.getConfig();
        if (c.contains(SemanticsProperties.INSTANCE.getSelected()) && c.get(SemanticsProperties.INSTANCE.getSelected()))
            return c.get(SemanticsProperties.INSTANCE.getText()).toString();
        for (SemanticsNode child : n.getChildren()) {
            String found = selectedRow(child);
            if (!found.isEmpty()) return found;
        }
        return "";
    }
}
