package nl.dralara.ui.features.journey;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.Test;
import org.robolectric.annotation.Config;

import nl.dralara.R;
import nl.dralara.ui.features.journey.price.JourneyPriceArgs;

/** J3: a journey's price information: the backend's fares per section, the total, and the help line. */
@Config(instrumentedPackages = "nl.dralara.ui.features.journey.price")
public class JourneyPriceTest extends JourneyDriver {

    @Test
    public void showsTheFaresOfTheJourney() throws Exception {
        startAtHome();
        String journeyId = plannedJourneyId("stn-alderbrook", "stn-brightwater");

        Bundle args = new Bundle();
        args.putParcelable("priceArgs", new JourneyPriceArgs(journeyId, true, null, journeyId));
        navController().navigate(R.id.action_journeyDetailFragment_to_journeyPriceFragment, args);
        settle(3000);

        String screen = screen();
        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.contains("priceInformation")));
        assertTrue(screen, screen.contains("Fare") && screen.contains("Alderbrook Station → "));
        assertTrue(screen, screen.contains("€"));
        // The backend names a title, so the help line is offered; the journey id gives the ticket button.
        assertTrue(screen, screen.contains("Questions about the price?") && screen.contains("Buy a ticket"));
    }
}
