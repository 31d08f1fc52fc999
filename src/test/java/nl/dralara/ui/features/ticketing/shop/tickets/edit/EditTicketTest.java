package nl.dralara.ui.features.ticketing.shop.tickets.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.journey.CartService;
import app.ticketing.cart.ShoppingCartViewModel;
import app.ticketing.cart.ShoppingCartViewState;
import di.AppComponent;
import di.DiApplication;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import nl.dralara.R;
import nl.dralara.domain.InputField;
import nl.dralara.domain.NTInputDataType;
import nl.dralara.domain.Result;
import nl.dralara.services.api.model.ApiCartPerson;
import nl.dralara.services.api.model.ApiUpdateCartItemRequest;
import nl.dralara.ui.features.ticketing.shop.cart.ShoppingCartFragment;
import nl.dralara.ui.features.ticketing.shop.tickets.TicketWithInputFields;
import stubs.start.AppDriver;

/**
 * T5: a cart line whose tickets carry travellers opens the travellers' data; a removed traveller, a
 * changed name and one more traveller go back to the cart in one PUT cart/items (the removed item,
 * the changed item, the new person) and the app goes back to the cart. Its own Robolectric sandbox (a config of its own).
 */
@Config(instrumentedPackages = "nl.dralara.ui.features.ticketing.shop.tickets.edit")
public class EditTicketTest extends AppDriver {

    @Test
    @SuppressWarnings("unchecked")
    public void travellersAreRemovedChangedAndAdded() throws Exception {
        startAtHome();
        AppComponent component = ((DiApplication) RuntimeEnvironment.getApplication()).getAppComponent();
        // Two tickets with their travellers in the cart, as the add-ticket screen puts them there.
        CartService carts = component.getCartService();
        ApiUpdateCartItemRequest add = new ApiUpdateCartItemRequest("prod-day-coast", List.of(),
                List.of(new ApiCartPerson("prod-day-coast", "Anna", "Visser", null, null, null, null, null),
                        new ApiCartPerson("prod-day-coast", "Carl", "Smit", null, null, null, null, null)), List.of());
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> carts.updateItem(add, cont));

        navController().navigate(R.id.shopping_cart_fragment);
        settle(3000);
        assertTrue(screen(), screen().contains("2x Day ticket Coast"));
        step("click 2x Day ticket Coast");
        settle(2000);

        assertTrue(String.valueOf(currentScreen()), currentScreen() instanceof CalriVikEditTicketFragment);
        assertTrue(screen(), screen().contains("Travellers") && screen().contains("Ticket 1: Day ticket Coast"));
        CalriVikEditTicketFragment edit = (CalriVikEditTicketFragment) currentScreen();
        // What Carl's close button does (the edit screen has no single-ticket rule).
        edit.getViewModel().removeTicket(edit.getViewModel().getViewState().getValue().getTickets().get(1));
        step("click Add another traveller");
        settle(500);

        List<TicketWithInputFields> tickets = edit.getViewModel().getViewState().getValue().getTickets();
        assertEquals(2, tickets.size());
        // What typing does: Anna's last name changes, the new traveller gets names.
        String[][] names = {{"Anna", "Jansen"}, {"Ben", "Bakker"}};
        for (int i = 0; i < 2; i++)
            for (InputField<?> field : tickets.get(i).getInputFields()) {
                if (field.getInputDataType() == NTInputDataType.FirstName) ((InputField<String>) field).changeValue(names[i][0]);
                if (field.getInputDataType() == NTInputDataType.LastName) ((InputField<String>) field).changeValue(names[i][1]);
            }
        settle(500);
        step("click Save changes");
        settle(3000);

        assertEquals(2, server.calls().stream().filter(c -> c.startsWith("PUT") && c.contains("cart/items")).count());
        assertTrue(String.valueOf(currentScreen()), !main().isFinishing() && currentScreen() instanceof ShoppingCartFragment);

        ShoppingCartViewModel cart = component.getViewModelFactory().create(ShoppingCartViewModel.class);
        List<Result<ShoppingCartViewState>> seen = new ArrayList<>();
        cart.getViewState().observeForever(seen::add);
        cart.refresh();
        settle(2000);
        Result<ShoppingCartViewState> last = seen.get(seen.size() - 1);
        assertTrue(String.valueOf(last), last instanceof Result.Success);
        ShoppingCartViewState state = ((Result.Success<ShoppingCartViewState>) last).getValue();
        assertEquals(2, state.getCartItems().get(0).getAmount());
        String travellers = state.getCartItems().get(0).getNames().toString();
        assertTrue(travellers, travellers.contains("Jansen") && !travellers.contains("Visser") && !travellers.contains("Carl")
                && travellers.contains("Ben"));
    }
}
