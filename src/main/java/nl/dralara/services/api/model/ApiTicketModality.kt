/*
 * Lists the transport kinds a ticket group can have and maps each to an icon type, with no icon
 * for light rail, other and unknown.
 */
package nl.dralara.services.api.model

import ui.components.nativecomposable.IconType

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
     * The when has no else branch, so a new constant will not compile until it is mapped here.
     */
    fun toNTIconType(): IconType? = when (this) {
        Bus -> IconType.Bus
        Train -> IconType.Train
        Tram -> IconType.Tram
        Subway -> IconType.Subway
        Ferry -> IconType.Ferry
        PublicTaxi -> IconType.PublicTaxi
        PublicStopTaxi -> IconType.PublicStopTaxi
        LightRail, Other, Unknown -> null
    }
}
