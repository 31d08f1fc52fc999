/*
 * Wraps a nullable list of normal locations, with a JSON adapter generated by Moshi.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiLocationsForWidget(
    val locations: List<ApiNormalLocation>?,
)
