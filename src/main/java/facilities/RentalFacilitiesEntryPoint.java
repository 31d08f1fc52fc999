package facilities;

import nl.dralara.ui.features.rental.main.facilities.RentalFacilitiesFragment;

/**
 * Injects dependencies into a given RentalFacilitiesFragment instance (asked for by HiltRentalFacilitiesFragment; the app's
 * component implements it).
 */
public interface RentalFacilitiesEntryPoint {
    void injectRentalFacilitiesFragment(RentalFacilitiesFragment fragment);
}
