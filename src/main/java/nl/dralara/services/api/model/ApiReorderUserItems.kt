/*
 * Holds three lists of strings: locations, routes and a nullable stops list.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiReorderUserItems(
    val locations: List<String>,
    val routes: List<String>,
    val stops: List<String>?
)
