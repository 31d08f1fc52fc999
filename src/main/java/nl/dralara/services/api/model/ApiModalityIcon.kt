/*
 * Lists the modality icons and maps each one to its IconType counterpart.
 */
package nl.dralara.services.api.model

import analytics.logAndReturn
import ui.components.nativecomposable.IconType

enum class ApiModalityIcon {
    Bus,
    Train,
    Tram,
    Subway,
    Ferry,
    PublicTaxi,
    PublicStopTaxi,
    Unknown;

    fun toNTIconType(): IconType? = when (this) {
        Bus -> IconType.Bus
        Train -> IconType.Train
        Tram -> IconType.Tram
        Subway -> IconType.Subway
        Ferry -> IconType.Ferry
        PublicTaxi -> IconType.PublicTaxi
        PublicStopTaxi -> IconType.PublicStopTaxi
        // Unknown has no IconType, so it hands null and a message to logAndReturn, and that result
        // becomes the return value callers must handle.
        Unknown -> logAndReturn(null, "Unable to convert ApiModalityIcon.Unknown to NTIconType")
    }
}
