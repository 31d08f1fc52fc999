/*
 * Request body naming a stop by id, with a required label.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiSaveUserStopRequest(
    val id: String,
    val label: String)
