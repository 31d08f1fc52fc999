/*
 * Request body holding a location id, label and icon, all required.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiSaveUserLocationRequest(
    val locationId: String,
    val label: String,
    val icon: String)
