/*
 * Gets the cart view model from the app component's factory and records every view state it emits.
 * It first asks for three tickets on an empty cart line, then cuts that line back to one ticket.
 * Each time, the newest emission must be a Success holding exactly one line with the requested
 * amount. After the cut, the remaining ticket must be the first of the three, and the server must
 * have seen a PUT to cart/items.
 */
package app.ticketing.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import di.DiApplication;
import nl.dralara.domain.Price;
import nl.dralara.domain.Result;
import nl.dralara.ui.features.ticketing.shop.tickets.edit.EditableTicket;
import nl.dralara.ui.features.ticketing.shop.tickets.edit.EditableTickets;
import stubs.start.AppDriver;

/**
 * T5: changing a cart line's number of tickets adds the missing tickets or removes the last ones
 * (PUT cart/items), and the cart comes back grouped by product.
 */
public class ShoppingCartAmountTest extends AppDriver {

    @Test
    public void amountAddsTicketsAndRemovesTheLastOnes() throws Exception {
        DiApplication app = (DiApplication) RuntimeEnvironment.getApplication();
        ShoppingCartViewModel viewModel = app.getAppComponent().getViewModelFactory().create(ShoppingCartViewModel.class);
        List<Result<ShoppingCartViewState>> seen = new ArrayList<>();
        // Collects every emission in order; single() reads only the last one.
        viewModel.getViewState().observeForever(seen::add);

        // A line with amount 0 and no tickets, priced 990, so updating it to 3 has to add all
        // three tickets.
        ShoppingCartItem empty = new ShoppingCartItem(0, "prod-day-coast", null, "", List.of(), new Price(990, null), 0,
                new EditableTickets(List.of()));
        viewModel.updateTicketAmount(empty, 3);
        settle(2000);
        ShoppingCartItem line = single(seen);
        assertEquals(3, line.getAmount());
        // The ids of the three tickets in list order, kept for comparison after the amount drops.
        List<Integer> ids = ids(line);

        viewModel.updateTicketAmount(line, 1);
        settle(2000);
        ShoppingCartItem after = single(seen);
        assertEquals(1, after.getAmount());
        // Going from 3 to 1 keeps only the first id, which shows the last two tickets were the
        // ones removed.
        assertEquals(ids.subList(0, 1), ids(after));
        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.contains("PUT") && c.contains("cart/items")));
    }

    /**
     * Fails the test unless the newest state is a Success with exactly one cart line, then returns
     * that line.
     */
    private static ShoppingCartItem single(List<Result<ShoppingCartViewState>> seen) {
        Result<ShoppingCartViewState> last = seen.get(seen.size() - 1);
        assertTrue(String.valueOf(last), last instanceof Result.Success);
        List<ShoppingCartItem> items = ((Result.Success<ShoppingCartViewState>) last).getValue().getCartItems();
        assertEquals(1, items.size());
        return items.get(0);
    }

    /**
     * Reads the ticket ids in the order the line lists them, so removal order can be compared.
     */
    private static List<Integer> ids(ShoppingCartItem item) {
        List<Integer> ids = new ArrayList<>();
        for (EditableTicket t : item.getEditableTickets().getTickets()) ids.add(t.getId());
        return ids;
    }
}
