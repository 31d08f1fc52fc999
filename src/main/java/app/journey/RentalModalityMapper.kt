/*
 * Converts API rental modality types to RentalModality values for the rental feature.
 */
package app.journey

import nl.dralara.services.api.model.ApiRentalModalityType
import nl.dralara.ui.features.rental.domain.RentalModality

fun ApiRentalModalityType.toRentalModality(): RentalModality = when (this) {
    ApiRentalModalityType.PublicBicycle -> RentalModality.Bicycle
    ApiRentalModalityType.PublicElectricBicycle -> RentalModality.ElectricBicycle
    ApiRentalModalityType.PublicMoped -> RentalModality.Moped
    // Both taxi types have no RentalModality counterpart, so calling this on them throws
    // IllegalArgumentException.
    ApiRentalModalityType.PublicTaxi,
    ApiRentalModalityType.PublicStopTaxi -> throw IllegalArgumentException("$this is no RentalModality")
}
