/*
 * Holds a traveler's first name, last name and email, all required.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiReservationTraveler(
    val firstName: String,
    val lastName: String,
    val email: String,
)
