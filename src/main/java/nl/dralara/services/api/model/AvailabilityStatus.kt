/*
 * Enumerates availability states: Unavailable, Available and NotActual.
 */
package nl.dralara.services.api.model

enum class AvailabilityStatus {
    Unavailable,
    Available,
    NotActual,
}
