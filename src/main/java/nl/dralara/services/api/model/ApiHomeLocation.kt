/*
 * Holds a home location; id, label and displayLabel are optional, while the flag, creator and icon
 * are required.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiHomeLocation(
    val id: String?,
    val showHighlightIndicator: Boolean,
    val createdBy: ApiCreatedBy,
    val label: String?,
    val displayLabel: String?,
    val icon: String
)
