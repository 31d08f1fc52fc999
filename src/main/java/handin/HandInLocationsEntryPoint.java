package handin;

import nl.dralara.ui.features.rental.main.hand_in.RentalHandInLocationsFragment;

/**
 * Injects dependencies into a given RentalHandInLocationsFragment instance (asked for by HiltRentalHandInLocationsFragment; the app's
 * component implements it).
 */
public interface HandInLocationsEntryPoint {
    void injectRentalHandInLocationsFragment(RentalHandInLocationsFragment fragment);
}
