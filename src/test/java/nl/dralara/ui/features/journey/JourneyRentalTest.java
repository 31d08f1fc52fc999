package nl.dralara.ui.features.journey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.annotation.Config;

import nl.dralara.ui.features.rental.detail.flexov.FlexOvDetailFragment;
import nl.dralara.ui.features.rental.detail.rental.QuaroDorFragment;

/**
 * R2, R3 from a journey: planned with a shared bicycle picked near the start and a public taxi to
 * the end, the journey's detail shows the bicycle's pick-up as the first mile's rental card, which
 * opens the facility's detail, and the taxi leg's booking message, whose link opens the provider's
 * on-demand offer. A tall screen, so that the detail's list shows every leg.
 */
@Config(instrumentedPackages = "nl.dralara.ui.features.journey.JourneyRental", qualifiers = "w411dp-h2400dp-xhdpi")
public class JourneyRentalTest extends JourneyDriver {

    @Test
    public void aJourneysRentalCardAndTaxiLegOpenTheFacilityAndTheOffer() throws Exception {
        startAtHome();
        plan("City Library", "City Library", "Pear Tree", "Pear Tree Lane 8");
        step("click End of the journey");
        waitFor("Public taxi");
        step("click Public taxi");
        waitFor("End of the journey Public taxi");
        step("click Start of the journey");
        waitFor("Shared bicycle");
        step("click Shared bicycle");
        waitFor("Canal Street bikes");
        step("click Canal Street bikes");
        settle(1000);
        step("click Plan with a shared bicycle");
        waitFor("Start of the journey Shared bicycle");
        settle(2000);
        openListedJourney(0);

        String detail = screen();
        assertTrue(detail, detail.contains("Pick up at Canal Street bikes") && detail.contains("Book this ride with Orchard Taxi"));

        step("click Vehicles available");
        for (int i = 0; i < 16 && !(currentScreen() instanceof QuaroDorFragment); i++) settle(500);
        settle(1000);
        assertEquals(screen(), QuaroDorFragment.class, currentScreen().getClass());
        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.contains("rentals/details/rent-canal-bikes")));

        step("back");
        waitFor("How to book");
        step("click How to book");
        for (int i = 0; i < 16 && !(currentScreen() instanceof FlexOvDetailFragment); i++) settle(500);
        settle(1000);
        assertEquals(screen(), FlexOvDetailFragment.class, currentScreen().getClass());
        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.contains("rentals/flex") && c.contains("Orchard")));
    }
}
