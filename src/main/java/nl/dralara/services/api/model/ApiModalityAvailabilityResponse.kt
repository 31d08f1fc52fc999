/*
 * Holds integer counts per ApiAvailableModality for the first and the last mile, and each map
 * defaults to null when absent.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiModalityAvailabilityResponse(
    val firstMileAvailability: Map<ApiAvailableModality, Int>? = null,
    val lastMileAvailability: Map<ApiAvailableModality, Int>? = null
)
