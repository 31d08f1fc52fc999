package rentalcheck;

import nl.dralara.ui.features.rental.check_state.RentalCheckFragment;

/**
 * Injects dependencies into a given RentalCheckFragment instance: RentalCheckHiltFragment asks the app's
 * component for it.
 */
public interface RentalCheckComponent {
    void injectRentalCheckFragment(RentalCheckFragment fragment);
}
