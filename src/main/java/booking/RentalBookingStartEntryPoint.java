package booking;

import nl.dralara.ui.features.rental.main.booking.RentalBookingStartFragment;

/**
 * Injects dependencies into a given RentalBookingStartFragment instance (asked for by HiltRentalBookingStartFragment; the app's
 * component implements it).
 */
public interface RentalBookingStartEntryPoint {
    void injectRentalBookingStartFragment(RentalBookingStartFragment fragment);
}
