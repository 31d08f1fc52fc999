/*
 * Starts at home, taps the calamity card, and checks that a CalamityDetailFragment is shown with
 * the calamity's subtitle, summary and full text.
 */
package nl.dralara.ui.features.calamity;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.annotation.Config;

import stubs.start.AppDriver;

/** D4: home's calamity card opens the calamity's detail: its title, subtitle, summary and text. */
@Config(instrumentedPackages = "nl.dralara.ui.features.calamity")
public class CalamityDetailTest extends AppDriver {

    @Test
    public void homesCalamityCardOpensItsDetail() throws Exception {
        startAtHome();
        // The card is found by the title it shows.
        step("click Storm warning");
        settle(2000);

        String screen = screen();
        assertTrue(screen, currentScreen() instanceof CalamityDetailFragment);
        assertTrue(screen, screen.contains("Ferries may not sail") && screen.contains("Strong winds are expected this evening.")
                && screen.contains("The Harbour Ferry may stop sailing; check before you travel."));
    }
}
