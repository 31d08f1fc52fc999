/*
 * Builds the first- or last-mile choices for one end of a journey from the current planner options
 * and, at the start, from the reported availability per modality. Each item is marked selected
 * when it matches the mile already chosen for that position. The four private modes are always
 * listed. Whether the three rental modes appear depends on the position and includeRentalForStart,
 * and the availability decides whether the single taxi item is clickable.
 */
package nl.dralara.ui.features.planner

import nl.dralara.domain.JourneyMile
import nl.dralara.domain.PlannerOptions
import nl.dralara.services.api.model.ApiAvailableModality
import app.planner.JourneyMilePosition

fun JourneyMilePosition.buildModalityOptions(
    options: PlannerOptions?,
    availabilityByModality: Map<ApiAvailableModality, Int>? = null,
    includeRentalForStart: Boolean = true
): PlannerViewModel.JourneyMileData {
    val isStart = this == JourneyMilePosition.Start
    val selectedMile = if (isStart) options?.firstMile else options?.lastMile

    val basicItems = listOf(
        PlannerViewModel.JourneyMileItem(JourneyMile.Walking, JourneyMile.Walking == selectedMile),
        PlannerViewModel.JourneyMileItem(
            JourneyMile.PrivateBicycle,
            JourneyMile.PrivateBicycle == selectedMile
        ),
        PlannerViewModel.JourneyMileItem(
            JourneyMile.PrivateElectricBicycle,
            JourneyMile.PrivateElectricBicycle == selectedMile
        ),
        PlannerViewModel.JourneyMileItem(
            JourneyMile.PrivateMoped,
            JourneyMile.PrivateMoped == selectedMile
        )
    )

    // Rentals are left out only at the start when includeRentalForStart is false. Each rental
    // carries the from location's coordinates, at the end as well.
    val rentalItems = if ((isStart && includeRentalForStart) || !isStart) {
        listOf(
            PlannerViewModel.RentalJourneyMileItem(
                item = JourneyMile.PublicBicycle,
                isSelected = JourneyMile.PublicBicycle == selectedMile,
                amount = if (isStart && availabilityByModality != null) {
                    availabilityByModality[ApiAvailableModality.PublicBicycle] ?: 0
                } else {
                    null
                },
                latLng = options?.from?.latLong
            ),
            PlannerViewModel.RentalJourneyMileItem(
                item = JourneyMile.PublicElectricBicycle,
                isSelected = JourneyMile.PublicElectricBicycle == selectedMile,
                amount = if (isStart && availabilityByModality != null) {
                    availabilityByModality[ApiAvailableModality.PublicElectricBicycle] ?: 0
                } else {
                    null
                },
                latLng = options?.from?.latLong
            ),
            PlannerViewModel.RentalJourneyMileItem(
                item = JourneyMile.PublicMoped,
                isSelected = JourneyMile.PublicMoped == selectedMile,
                amount = if (isStart && availabilityByModality != null) {
                    availabilityByModality[ApiAvailableModality.PublicMoped] ?: 0
                } else {
                    null
                },
                latLng = options?.from?.latLong
            )
        )
    } else {
        emptyList()
    }

    val taxiItems = listOf(
        PlannerViewModel.TaxiJourneyMileItem(
            item = JourneyMile.PublicTaxi,
            isSelected = JourneyMile.PublicTaxi == selectedMile,
            // At the start the taxi is only offered when the availability lists it
            isClickEnabled = if (!isStart || !includeRentalForStart) {
                // At the end, or at a start built without rentals, the availability is not
                // consulted.
                true
            } else {
                // A null availability map makes this comparison null == true, which is false, so
                // the taxi is not clickable.
                availabilityByModality?.keys?.any { it.toJourneyMile() == JourneyMile.PublicTaxi } == true
            }
        )
    )

    return PlannerViewModel.JourneyMileData(
        journeyMilePosition = this,
        modalities = basicItems,
        rentals = rentalItems,
        taxi = taxiItems
    )
}
