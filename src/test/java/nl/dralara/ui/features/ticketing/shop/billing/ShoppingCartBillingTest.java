package nl.dralara.ui.features.ticketing.shop.billing;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import java.util.List;

import di.AppComponent;
import di.DiApplication;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import nl.dralara.R;
import nl.dralara.services.api.model.ApiCartPerson;
import nl.dralara.services.api.model.ApiUpdateCartItemRequest;
import org.junit.Test;
import org.robolectric.annotation.Config;
import stubs.start.AppDriver;

/**
 * T6 (cart): the cart's payment opens the Adyen drop-in with the backend's ways to pay; the shopper pays
 * by card, the backend (the billing stand-in) leaves the order unpaid, and billing shows its failed state.
 */
@Config(instrumentedPackages = "nl.dralara.ui.features.ticketing.shop.billing")
public class ShoppingCartBillingTest extends AppDriver {

    @Test
    public void aRefusedPaymentShowsTheFailedOrder() throws Exception {
        AppComponent component = ((DiApplication) startAtHome().getApplication()).getAppComponent();
        // A ticket in the cart, through the app's own cart client.
        ApiUpdateCartItemRequest add = new ApiUpdateCartItemRequest("prod-day-alderbrook", List.of(),
                List.of(new ApiCartPerson(null, "A.", "Shopper", null, null, null, null, null)), List.of());
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> component.getCartService().updateItem(add, cont));

        // What the cart's pay button does: the order's e-mail, the accepted terms and the number of tickets.
        Bundle args = new Bundle();
        args.putParcelable("shoppingCartPaymentData", new ShoppingCartPaymentData("a.shopper@example.org", true, 1));
        navController().navigate(R.id.shopping_cart_billing_fragment, args);
        settle(3000);
        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.contains("payments/paymentmethods")));

        // The drop-in shows the backend's ways to pay; the shopper pays by card.
        assertTrue(screen(), screen().contains("Card"));
        step("click Pay");
        settle(3000);
        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.contains("cart/complete")));
        settle(2000);

        String screen = screen();
        assertTrue(screen, screen.contains("Your order could not be completed"));
        assertTrue(screen, screen.contains("The payment was refused: Refused") && screen.contains("Try again"));
    }
}
