/*
 * Immutable snapshot of the modality, the chosen vehicle and the sorted vehicle list shown on
 * screen.
 */
package nortalio

import nl.dralara.ui.features.planner.select_shared.SharedVehicles
import nl.dralara.ui.features.rental.domain.RentalModality

data class NortaLioViewState(
    val rentalModality: RentalModality,
    val selectedVehicle: SharedVehicles?,
    val vehicles: List<SharedVehicles>,
)
