/*
 * A JSON response holding a nullable list of location sections, read by a Moshi adapter.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiLocationsResponse(
    val sections: List<ApiLocationsSection>?,
)
