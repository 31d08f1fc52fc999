package nl.dralara.ui.features.rental.domain

import android.os.Parcelable

import androidx.compose.runtime.Stable

import java.time.Instant

import kotlinx.parcelize.Parcelize

import nl.dralara.services.api.model.ApiReservationLegState

/**
 * The copy keeps orderId, vehicle, rentalStartTime and initialTripState; only the facility may be
 * swapped.
 */
@Stable
@Parcelize
data class RentalContext(
    val orderId: String,
    val facility: AbstractRentalFacility,
    val vehicle: RentalVehicle,
    val rentalStartTime: Instant?,
    val initialTripState: ApiReservationLegState,
) : Parcelable {
    // Falls back to the current facility when there is no underlying booking facility.
    fun withUnderlyingFacility(): RentalContext =
        copy(facility = (facility as? RentalOrderFacility)?.toBookingFacility() ?: facility)
}
