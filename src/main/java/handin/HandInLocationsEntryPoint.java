package handin;

import nl.dralara.ui.features.rental.main.hand_in.RentalHandInLocationsFragment;

/**
 * Injects dependencies into a given RentalHandInLocationsFragment instance: HiltRentalHandInLocationsFragment asks the app's
 * component for it.
 */
public interface HandInLocationsEntryPoint {
    void injectRentalHandInLocationsFragment(RentalHandInLocationsFragment fragment);
}
