/*
 * Summary of a journey for JSON. Only platform and message may be null, and Moshi generates its
 * adapter.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiJourneyPreview(
    val id: String,
    val status: ApiJourneyStatus,
    val platform: ApiPlatform?,
    val departure: ApiPlannedActualDateTime,
    val arrival: ApiPlannedActualDateTime,
    val duration: Int,
    val numberOfChanges: Int,
    val message: ApiMessage?,
)
