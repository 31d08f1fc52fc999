package cart;

import nl.dralara.ui.features.ticketing.shop.cart.ShoppingCartFragment;

/**
 * Injects dependencies into a given ShoppingCartFragment instance: ShoppingCartFragmentBase asks the app's
 * component for it.
 */
public interface ShoppingCartListener {
    void onCartFragmentReady(ShoppingCartFragment fragment);
}
