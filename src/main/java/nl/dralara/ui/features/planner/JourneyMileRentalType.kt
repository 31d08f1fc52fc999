package nl.dralara.ui.features.planner

import nl.dralara.domain.JourneyMile
import nl.dralara.services.api.model.ApiRentalModalityType

/**
 * The rental type under which the backend lists the vehicles of this mile; null for the miles
 * that are not shared vehicles (walking, the private vehicles, public transport).
 */
fun JourneyMile.toApiRentalModalityType(): ApiRentalModalityType? =
    when (this) {
        JourneyMile.PublicBicycle -> ApiRentalModalityType.PublicBicycle
        JourneyMile.PublicElectricBicycle -> ApiRentalModalityType.PublicElectricBicycle
        JourneyMile.PublicMoped -> ApiRentalModalityType.PublicMoped
        JourneyMile.PublicTaxi -> ApiRentalModalityType.PublicTaxi
        else -> null
    }
