/*
 * Immutable snapshot the booking start screen is drawn from, built by the view model's
 * createViewState from the step, both locations, distance text, consent and booking outcome.
 */
package app.rental.booking

import com.google.android.gms.maps.model.LatLng
import nl.dralara.domain.A11yText
import nl.dralara.domain.Result
import nl.dralara.ui.features.rental.domain.RentalContext
import nl.dralara.ui.features.rental.domain.RentalOrderFacility

data class RentalBookingStartViewState(
    val currentAction: BookingAction,
    val currentLatLng: LatLng?,
    val facilityLatLng: LatLng,
    val distance: A11yText?,
    val isNearbyRentalFacility: Boolean,
    val goToLocationButtonText: String,
    val isConsentApproved: Boolean,
    val bookingResult: Result<RentalContext>?,
    val rentalOrderFacility: RentalOrderFacility
) {
    val hasBookingResult = bookingResult != null
}
