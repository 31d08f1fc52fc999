package trip;

import nl.dralara.ui.features.rental.main.trip.RentalTripFragment;

/**
 * Injects dependencies into a given RentalTripFragment instance: HiltRentalTripFragment asks the app's
 * component for it.
 */
public interface RentalTripEntryPoint {
    void injectRentalTripFragment(RentalTripFragment fragment);
}
