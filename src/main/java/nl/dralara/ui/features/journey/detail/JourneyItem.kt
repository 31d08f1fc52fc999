/*
 * Defines the rows of a journey detail list as a sealed hierarchy with four row kinds: Stop,
 * Intermediate (a travelled leg), Transfer and Advertisement. The remaining nested data classes
 * are not rows; they are values carried inside those rows. Stop.resolveState looks at a
 * neighbouring row and picks the LegLine style to draw next to the stop.
 * Intermediate.vehiclePositionLoading is the only mutable field in the hierarchy.
 */
package nl.dralara.ui.features.journey.detail

import app.ui.extensions.ColorRole
import com.google.android.gms.maps.model.LatLng
import nl.dralara.domain.A11yText
import nl.dralara.domain.StopTime
import nl.dralara.services.api.model.ApiAdvertisementParameters
import nl.dralara.services.api.model.ApiLegStatus
import nl.dralara.services.api.model.ApiMessageType
import nl.dralara.services.api.model.ApiOccupancy
import nl.dralara.services.api.model.ApiRentalFacilityType
import nl.dralara.services.api.model.ApiServiceColor
import nl.dralara.services.moshi.ApiColor
import nl.dralara.ui.features.rental.domain.RentalFacilitiesArguments
import nl.dralara.ui.features.rental.domain.RentalModality

/**
 * Because the class is sealed, a when over JourneyItem can cover Stop, Advertisement, Intermediate
 * and Transfer without an else branch.
 */
sealed class JourneyItem {
    data class Operator(
        val name: String,
        val transportModeName: String,
        val serviceLine: String?,
        val serviceLineColor: ApiServiceColor?,
    )

    data class Stop(
        val time: StopTime,
        val clickLocationId: String?,
        val label: A11yText,
        val detail: String? = null,
        val detailColor: ColorRole = ColorRole.Default,
    ) : JourneyItem() {
        /**
         * Intermediate rows give primary lines and Transfer rows give secondary lines, each
         * switching to its cancelled variant on LegCancelled or missedTransfer. For example, a
         * Transfer with missedTransfer true yields secondaryCancelledLine, while null, a Stop or
         * an Advertisement yields hiddenLine.
         */
        fun resolveState(journeyItem: JourneyItem?): LegLine =
            when (journeyItem) {
                is Intermediate ->
                    if (journeyItem.status == ApiLegStatus.LegCancelled) LegLine.primaryCancelledLine else LegLine.primaryLine
                is Transfer ->
                    if (journeyItem.missedTransfer) LegLine.secondaryCancelledLine else LegLine.secondaryLine
                else -> LegLine.hiddenLine
            }
    }

    /**
     * Not a row itself; it appears only inside Intermediate.intermediateStops.
     */
    data class StopIntermediate(
        val time: StopTime,
        val label: CharSequence,
    )

    data class InfoAlert(
        val label: String,
        val disturbanceId: String?,
        val flexOvDetails: FlexOvDetails?,
        val messageType: ApiMessageType,
    )

    data class FlexOvDetails(
        val provider: String,
        val location: LatLng,
        val modality: String,
    )

    data class LegAdvertisement(
        val extraId: String,
        val advertisementParameters: ApiAdvertisementParameters,
    )

    data class Advertisement(
        val id: String,
        val advertisementParameters: ApiAdvertisementParameters,
    ) : JourneyItem()

    /**
     * vehiclePositionLoading is a constructor var, so changing it also changes equals and hashCode
     * for an instance that is already stored in a set or compared with an earlier copy.
     */
    data class Intermediate(
        val legId: String,
        val operator: Operator,
        val serviceDestination: String?,
        val icon: String,
        val intermediateStops: List<StopIntermediate>,
        val occupancy: ApiOccupancy,
        val alertMessages: List<InfoAlert>?,
        val infoMessage: InfoAlert?,
        val advertisement: LegAdvertisement?,
        val tooltipText: String?,
        val vehiclePositionData: VehiclePositionData?,
        var vehiclePositionLoading: Boolean = false,
        val status: ApiLegStatus,
    ) : JourneyItem() {
        /**
         * Computed once at construction and not part of equals. A null list counts as zero, so
         * null or one alert gives false, and two alerts give true.
         */
        val hasMultipleAlerts = (alertMessages?.size ?: 0) > 1
    }

    /**
     * The defaults give a label-only location that is not loading and has no facility arguments.
     */
    data class RentalLocation(
        val label: String,
        val isLoading: Boolean = false,
        val rentalFacilitiesArgs: RentalFacilitiesArguments? = null,
    )

    /**
     * Info about a first mile rental.
     * Includes pickup and return point description.
     */
    data class FirstMileRental(
        val collectionPointDescription: String?,
        val returnPointDescription: String?,
        val rentalModality: RentalModality,
        val facilityId: String,
        val isAvailabilityInfoLoading: Boolean,
        val availabilityInfo: FirstMileRentalAvailabilityInfo?,
        val rentalFacilitiesArgs: RentalFacilitiesArguments?,
    )

    /**
     * Filled in by whoever builds FirstMileRental, while that rental's isAvailabilityInfoLoading
     * can report that the data is still pending.
     */
    data class FirstMileRentalAvailabilityInfo(
        val type: ApiRentalFacilityType,
        val name: String?,
        val available: Boolean,
        val amount: Int,
        val providerColor: ApiColor?,
        val iconColor: ApiColor?,
    )

    /**
     * missedTransfer has no default, so every construction must state it. Stop.resolveState reads
     * it to choose the cancelled secondary line.
     */
    data class Transfer(
        val icon: String,
        val label: String?,
        val textColor: ColorRole = ColorRole.Sub,
        val legId: String? = null,
        val rentalLocation: RentalLocation? = null,
        val firstMileRental: FirstMileRental? = null,
        val missedTransfer: Boolean,
    ) : JourneyItem()

    // Vehicle position data of a leg
    data class VehiclePositionData(
        val operatorCode: String,
        val serviceCode: String,
        val stopId: String,
        val departureTime: String,
        val serviceDestination: String,
        val clusterId: String,
    )
}
