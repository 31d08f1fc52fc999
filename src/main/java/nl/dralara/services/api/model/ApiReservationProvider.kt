/*
 * Describes a reservation provider: name, party, and primary and secondary ApiColor, all required.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass
import nl.dralara.services.moshi.ApiColor

@JsonClass(generateAdapter = true)
data class ApiReservationProvider(
    val name: String,
    val party: ApiReservationParty,
    val primaryColor: ApiColor,
    val secondaryColor: ApiColor,
)
