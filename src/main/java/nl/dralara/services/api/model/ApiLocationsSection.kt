/*
 * A group of locations with a label, where both the label and the list may be null.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiLocationsSection(
    val label: String?,
    val locations: List<ApiLocation>?,
)
