/*
 * Holds a required id and user id plus an optional text field.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiTestResponse(
    val id: String,
    val userId: String,
    val textField: String?
)
