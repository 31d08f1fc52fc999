package cart;

import nl.dralara.ui.features.ticketing.shop.cart.ShoppingCartFragment;

/**
 * Injects dependencies into a given ShoppingCartFragment instance (asked for by ShoppingCartFragmentBase; the app's
 * component implements it).
 */
public interface ShoppingCartListener {
    void onCartFragmentReady(ShoppingCartFragment fragment);
}
