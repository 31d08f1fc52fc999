/*
 * Callback through which a listener receives the billing fragment once it is ready.
 */
package app.ui.ticketing;

import nl.dralara.ui.features.ticketing.shop.billing.ShoppingCartBillingFragment;

public interface ShoppingCartBillingListener {
    void onBillingFragmentReady(ShoppingCartBillingFragment fragment);
}
