/*
 * Serializable sealed result for widget locations: a loaded list, an unavailability message, or a
 * still-loading state.
 */
package widget.location

import kotlinx.serialization.Serializable

/**
 * Result wrapper for widget locations.
 */
@Serializable
sealed interface WidgetLocationResult {
    @Serializable
    data class Available(val locations: List<WidgetLocation>) : WidgetLocationResult

    @Serializable
    data class Unavailable(val message: String) : WidgetLocationResult

    /**
     * Declared as a data object, so the loading state has no fields and only one instance.
     */
    @Serializable
    data object Loading : WidgetLocationResult
}
