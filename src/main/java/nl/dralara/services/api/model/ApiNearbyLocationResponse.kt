/*
 * Response body pairing a label with a list of nearby locations.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiNearbyLocationResponse(
    val label: String,
    val locations: List<ApiNearbyLocation>
)
