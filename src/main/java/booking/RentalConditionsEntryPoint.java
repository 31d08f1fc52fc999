package booking;

import nl.dralara.ui.features.rental.main.booking.RentalConditionsFragment;

/**
 * Injects dependencies into a given RentalConditionsFragment instance: HiltRentalConditionsFragment asks the app's
 * component for it.
 */
public interface RentalConditionsEntryPoint {
    void injectRentalConditionsFragment(RentalConditionsFragment fragment);
}
