/*
 * Holds the journeys list read from a plans preview JSON response.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiPlansPreviewResponse(
    val journeys: List<ApiJourneyPreview>,
)
