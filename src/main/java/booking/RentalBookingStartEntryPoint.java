package booking;

import nl.dralara.ui.features.rental.main.booking.RentalBookingStartFragment;

/**
 * Injects dependencies into a given RentalBookingStartFragment instance: HiltRentalBookingStartFragment asks the app's
 * component for it.
 */
public interface RentalBookingStartEntryPoint {
    void injectRentalBookingStartFragment(RentalBookingStartFragment fragment);
}
