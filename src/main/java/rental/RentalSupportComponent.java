package rental;

import nl.dralara.ui.features.rental.support.RentalSupportFragment;

/**
 * Injects dependencies into a given RentalSupportFragment instance (asked for by HiltRentalSupportFragment; the app's
 * component implements it).
 */
public interface RentalSupportComponent {
    void inject(RentalSupportFragment fragment);
}
