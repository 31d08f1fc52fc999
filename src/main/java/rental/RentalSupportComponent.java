package rental;

import nl.dralara.ui.features.rental.support.RentalSupportFragment;

/**
 * Injects dependencies into a given RentalSupportFragment instance: HiltRentalSupportFragment asks the app's
 * component for it.
 */
public interface RentalSupportComponent {
    void inject(RentalSupportFragment fragment);
}
