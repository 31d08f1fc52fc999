package facilities;

import nl.dralara.ui.features.rental.main.facilities.RentalFacilitiesFragment;

/**
 * Injects dependencies into a given RentalFacilitiesFragment instance: HiltRentalFacilitiesFragment asks the app's
 * component for it.
 */
public interface RentalFacilitiesEntryPoint {
    void injectRentalFacilitiesFragment(RentalFacilitiesFragment fragment);
}
