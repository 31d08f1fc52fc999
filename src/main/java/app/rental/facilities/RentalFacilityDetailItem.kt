/*
 * Holds the full display data for one selected rental facility: its list row, ids, position,
 * availability, payment and opening texts, provider colours, speed and charge info, and booking
 * flags. It also derives a map facility from a subset of those values.
 */
package app.rental.facilities

import app.ui.extensions.ColorRole
import com.google.android.gms.maps.model.LatLng
import nl.dralara.domain.A11yText
import nl.dralara.domain.RentalMapFacility
import nl.dralara.services.api.model.ApiRentalModalityType
import nl.dralara.services.api.model.AvailabilityStatus
import nl.dralara.ui.features.rental.domain.RentalOrderInfo

data class RentalFacilityDetailItem(
    val rentalFacilityItem: RentalFacilityItem,
    val id: String,
    val facilityId: String,
    val externalId: String,
    private val modality: ApiRentalModalityType,
    val latLong: LatLng,
    val typeText: String,
    val title: String,
    val distanceText: A11yText,
    val status: AvailabilityStatus,
    val availabilityText: String?,
    val availableNumberOfVehicles: String?,
    val availableVehicles: Int,
    val actualitySubText: String?,
    val paymentInfoText: String,
    val openingSummary: String,
    val openingSummaryColorType: ColorRole,
    val provider: String,
    val rentalOrderInfo: RentalOrderInfo?,
    val providerColor: Int,
    val iconColor: Int,
    val maxSpeed: Int?,
    val maxSpeedText: String?,
    val stateOfCharge: StateOfChargeInfo?,
    val isBookable: Boolean,
    val hasRentableVehicle: Boolean,
) {
    /**
     * This value is built in the class body from id, modality, position and title. A copy() call
     * runs the constructor again, so the copy rebuilds it from its own values.
     */
    private val rentalMapFacility: RentalMapFacility =
        RentalMapFacility(
            id = id,
            modality = modality,
            latLong = latLong,
            title = title
        )
}
