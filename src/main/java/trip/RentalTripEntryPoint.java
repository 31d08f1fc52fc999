package trip;

import nl.dralara.ui.features.rental.main.trip.RentalTripFragment;

/**
 * Injects dependencies into a given RentalTripFragment instance (asked for by HiltRentalTripFragment; the app's
 * component implements it).
 */
public interface RentalTripEntryPoint {
    void injectRentalTripFragment(RentalTripFragment fragment);
}
