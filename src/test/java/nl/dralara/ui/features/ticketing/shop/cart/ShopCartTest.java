package nl.dralara.ui.features.ticketing.shop.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.ticketing.cart.ShoppingCartItem;
import app.ticketing.cart.ShoppingCartViewModel;
import di.DiApplication;
import nl.dralara.R;
import nl.dralara.domain.Price;
import nl.dralara.ui.features.ticketing.shop.CalriVikFragmentDirections;
import nl.dralara.ui.features.ticketing.shop.tickets.edit.EditableTickets;
import stubs.start.AppDriver;

/**
 * T4: a product of the ticket shop opens its detail, with the backend's name, price and validity.
 * T5: with two of its tickets in the cart, the cart lists them as one line; the line's amount sheet
 * adds one more, and the cart comes back with three; Order shows the e-mail step with the total; down to none
 * empties the cart. Its own Robolectric sandbox (a config of its
 * own), as a second app start in one sandbox draws no Compose content.
 */
@Config(instrumentedPackages = "nl.dralara.ui.features.ticketing.shop.cart")
public class ShopCartTest extends AppDriver {

    @Test
    public void aProductGoesToTheCartAndItsAmountChanges() throws Exception {
        startAtHome();
        navController().navigate(CalriVikFragmentDirections.Companion.toCalriVikDetail("prod-day-coast"));
        settle(3000);

        String screen = screen();
        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.contains("products/prod-day-coast")));
        assertTrue(screen, screen.contains("Day ticket Coast") && screen.contains("9.90") && screen.contains("Valid on the day of purchase"));

        // Two tickets of the product into the cart (as the add-ticket screen's order does: PUT cart/items).
        ShoppingCartViewModel cart = ((DiApplication) RuntimeEnvironment.getApplication()).getAppComponent()
                .getViewModelFactory().create(ShoppingCartViewModel.class);
        cart.getViewState().observeForever(r -> { });
        cart.updateTicketAmount(new ShoppingCartItem(0, "prod-day-coast", null, "", List.of(), new Price(990, null), 0,
                new EditableTickets(List.of())), 2);
        settle(2000);

        navController().navigate(R.id.shopping_cart_fragment);
        settle(3000);
        assertTrue(screen(), screen().contains("2x Day ticket Coast"));

        step("click 2x Day ticket Coast");
        settle(1000);
        step("click One ticket more");
        settle(500);
        step("click Save");
        settle(3000);
        assertTrue(screen(), screen().contains("3x Day ticket Coast"));
        assertEquals(2, server.calls().stream().filter(c -> c.contains("PUT") && c.contains("cart/items")).count());

        step("click Order");
        settle(1500);
        assertTrue(screen(), screen().contains("Shopping cart: e-mail address") && screen().contains("29.70"));
        step("back");
        settle(2000);

        assertTrue(screen(), screen().contains("3x Day ticket Coast"));
        // Down to none: the cart's tickets are removed.
        step("click 3x Day ticket Coast");
        settle(1000);
        for (int i = 0; i < 3; i++) {
            step("click One ticket less");
            settle(300);
        }
        step("click Save");
        settle(3000);
        assertTrue(screen(), screen().contains("Your shopping cart is empty."));
    }
}
