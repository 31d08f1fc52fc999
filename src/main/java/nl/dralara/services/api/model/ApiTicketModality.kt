package nl.dralara.services.api.model

import dl.NTIconType

enum class ApiTicketModality {
    Bus,
    Train,
    Tram,
    Subway,
    Ferry,
    PublicTaxi,
    PublicStopTaxi,
    LightRail,
    Other,
    Unknown
    ;

    /**
     * LightRail, Other and Unknown have no icon, so callers must handle null.
     */
    fun toNTIconType(): NTIconType? = when (this) {
        Bus -> NTIconType.Bus
        Train -> NTIconType.Train
        Tram -> NTIconType.Tram
        Subway -> NTIconType.Subway
        Ferry -> NTIconType.Ferry
        PublicTaxi -> NTIconType.PublicTaxi
        PublicStopTaxi -> NTIconType.PublicStopTaxi
        LightRail, Other, Unknown -> null
    }
}
