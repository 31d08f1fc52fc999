/*
 * Holds an availability amount and status with its label, description and accessibility text.
 */
package app.quarodor

import nl.dralara.services.api.model.AvailabilityStatus

data class RentalAvailability(
    val amount: String,
    val status: AvailabilityStatus,
    val label: String,
    val description: String,
    val contentDescription: String
)
