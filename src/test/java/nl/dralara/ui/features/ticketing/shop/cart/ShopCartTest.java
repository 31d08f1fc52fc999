package nl.dralara.ui.features.ticketing.shop.cart;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.annotation.Config;

import nl.dralara.ui.features.ticketing.shop.CalriVikFragmentDirections;
import stubs.start.AppDriver;

/**
 * T4: a product of the ticket shop opens its detail, with the backend's name, price and validity.
 * Its own Robolectric sandbox (a config of its own), as a second app start in one sandbox draws no
 * Compose content.
 */
@Config(instrumentedPackages = "nl.dralara.ui.features.ticketing.shop.cart")
public class ShopCartTest extends AppDriver {

    @Test
    public void aProductShowsItsDetail() throws Exception {
        startAtHome();
        navHost().getNavController().navigate(CalriVikFragmentDirections.Companion.toCalriVikDetail("prod-day-coast"));
        settle(3000);

        String screen = screen();
        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.contains("products/prod-day-coast")));
        assertTrue(screen, screen.contains("Day ticket Coast") && screen.contains("9.90") && screen.contains("Valid on the day of purchase"));
    }
}
