/*
 * Wraps a single ApiDateRange under the JSON key dateRange.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiDateRangeResponse(
    val dateRange: ApiDateRange,
)
