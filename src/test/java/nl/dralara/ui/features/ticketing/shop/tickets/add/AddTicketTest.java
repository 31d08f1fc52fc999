package nl.dralara.ui.features.ticketing.shop.tickets.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.ticketing.cart.ShoppingCartViewModel;
import app.ticketing.cart.ShoppingCartViewState;
import di.DiApplication;
import nl.dralara.domain.InputField;
import nl.dralara.domain.NTInputDataType;
import nl.dralara.domain.Result;
import nl.dralara.ui.features.ticketing.shop.CalriVikDetailFragment;
import nl.dralara.ui.features.ticketing.shop.tickets.TicketWithInputFields;
import stubs.start.AppDriver;

/**
 * T4/T5: a product's "Buy 2" opens the travellers' data; the confirm button stays off until each
 * ticket's mandatory names are there, then both tickets go into the cart with their travellers
 * (PUT cart/items) and the app goes back to the product in the shop, whose cart button then counts
 * them. Its own Robolectric sandbox (a config of its own).
 */
@Config(instrumentedPackages = "nl.dralara.ui.features.ticketing.shop.tickets.add")
public class AddTicketTest extends AppDriver {

    @Test
    @SuppressWarnings("unchecked")
    public void twoTravellersGoIntoTheCart() throws Exception {
        startAtHome();
        for (String line : new String[] {"click Menu", "click My tickets", "click Buy a ticket", "click Day ticket Coast"}) {
            step(line);
            settle(2000);
        }
        assertTrue(screen(), screen().contains("Buy 1 ticket(s)"));
        step("click +");
        settle(300);
        step("click Buy 2 ticket(s)");
        settle(2000);

        assertTrue(String.valueOf(currentScreen()), currentScreen() instanceof CalriVikAddTicketFragment);
        assertTrue(screen(), screen().contains("Who is travelling?") && screen().contains("Ticket 1: Day ticket Coast"));
        CalriVikAddTicketFragment add = (CalriVikAddTicketFragment) currentScreen();
        List<TicketWithInputFields> tickets = add.getViewModel().getViewState().getValue().getTickets();
        assertEquals(2, tickets.size());
        assertTrue(!add.getViewModel().getViewState().getValue().allFieldsValid());

        // What typing the names does: the fields' values change.
        String[][] names = {{"Anna", "Visser"}, {"Ben", "Bakker"}};
        for (int i = 0; i < 2; i++)
            for (InputField<?> field : tickets.get(i).getInputFields()) {
                if (field.getInputDataType() == NTInputDataType.FirstName) ((InputField<String>) field).changeValue(names[i][0]);
                if (field.getInputDataType() == NTInputDataType.LastName) ((InputField<String>) field).changeValue(names[i][1]);
            }
        settle(500);
        step("click Add 2 tickets to the shopping cart");
        settle(3000);

        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.startsWith("PUT") && c.contains("cart/items")));
        assertTrue(String.valueOf(currentScreen()), !main().isFinishing() && currentScreen() instanceof CalriVikDetailFragment);
        // Back in the shop, its cart button counts them.
        step("back");
        settle(2000);
        assertTrue(screen(), screen().contains("[2]"));

        ShoppingCartViewModel cart = ((DiApplication) RuntimeEnvironment.getApplication()).getAppComponent()
                .getViewModelFactory().create(ShoppingCartViewModel.class);
        List<Result<ShoppingCartViewState>> seen = new ArrayList<>();
        cart.getViewState().observeForever(seen::add);
        cart.refresh();
        settle(2000);
        Result<ShoppingCartViewState> last = seen.get(seen.size() - 1);
        assertTrue(String.valueOf(last), last instanceof Result.Success);
        ShoppingCartViewState state = ((Result.Success<ShoppingCartViewState>) last).getValue();
        assertEquals(1, state.getCartItems().size());
        assertEquals(2, state.getCartItems().get(0).getAmount());
        String travellers = state.getCartItems().get(0).getNames().toString();
        assertTrue(travellers, travellers.contains("Anna") && travellers.contains("Visser") && travellers.contains("Ben"));
    }
}
