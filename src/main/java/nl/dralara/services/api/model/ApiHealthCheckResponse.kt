/*
 * Holds a health-check reply: its entries and an overall status read from the JSON key status.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiHealthCheckResponse(
    @Json(name = "entries") val entries: Entries,
    @Json(name = "status") val generalStatus: ApiHealthStatus,
)
