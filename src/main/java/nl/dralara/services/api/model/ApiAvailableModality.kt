package nl.dralara.services.api.model

import nl.dralara.domain.JourneyMile

/**
 * A shared modality that can be available near the start or end of a journey. Values this app
 * does not know read as Unknown.
 */
enum class ApiAvailableModality {
    PublicBicycle,
    PublicElectricBicycle,
    PublicMoped,
    PublicTaxi,
    Unknown;

    /**
     * The journey mile this modality offers; Unknown offers none.
     */
    fun toJourneyMile(): JourneyMile? = when (this) {
        PublicBicycle -> JourneyMile.PublicBicycle
        PublicElectricBicycle -> JourneyMile.PublicElectricBicycle
        PublicMoped -> JourneyMile.PublicMoped
        PublicTaxi -> JourneyMile.PublicTaxi
        Unknown -> null
    }
}
