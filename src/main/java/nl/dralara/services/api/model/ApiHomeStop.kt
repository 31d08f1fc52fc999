/*
 * Four required, non-null strings describing one stop, mapped to JSON by name.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiHomeStop(
    val id: String,
    val label: String,
    val displayLabel: String,
    val icon: String,
)
