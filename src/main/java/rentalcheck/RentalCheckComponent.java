package rentalcheck;

import nl.dralara.ui.features.rental.check_state.RentalCheckFragment;

/**
 * Injects dependencies into a given RentalCheckFragment instance (asked for by RentalCheckHiltFragment; the app's
 * component implements it).
 */
public interface RentalCheckComponent {
    void injectRentalCheckFragment(RentalCheckFragment fragment);
}
