package booking;

import nl.dralara.ui.features.rental.main.booking.RentalConditionsFragment;

/**
 * Injects dependencies into a given RentalConditionsFragment instance (asked for by HiltRentalConditionsFragment; the app's
 * component implements it).
 */
public interface RentalConditionsEntryPoint {
    void injectRentalConditionsFragment(RentalConditionsFragment fragment);
}
