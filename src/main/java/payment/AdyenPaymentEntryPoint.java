package payment;

import nl.dralara.ui.features.rental.payment.RentalAdyenPaymentFragment;

/**
 * Injects dependencies into a given RentalAdyenPaymentFragment instance (asked for by HiltRentalAdyenPaymentFragment; the app's
 * component implements it).
 */
public interface AdyenPaymentEntryPoint {
    void injectRentalAdyenPaymentFragment(RentalAdyenPaymentFragment fragment);
}
