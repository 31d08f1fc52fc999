package payment;

import nl.dralara.ui.features.rental.payment.RentalAdyenPaymentFragment;

/**
 * Injects dependencies into a given RentalAdyenPaymentFragment instance: HiltRentalAdyenPaymentFragment asks the app's
 * component for it.
 */
public interface AdyenPaymentEntryPoint {
    void injectRentalAdyenPaymentFragment(RentalAdyenPaymentFragment fragment);
}
