/*
 * Holds a live flag, up to three optional positions, an optional cluster code and a required live
 * status.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiTimetableLiveResponse(
    val isLive: Boolean,
    val lastKnownPosition: ApiTimetableLivePosition?,
    val previousPosition: ApiTimetableLivePosition?,
    val futurePosition: ApiTimetableLivePosition?,
    val clusterCode: String?,
    val status: ApiTimetableLiveStatus
)
