/*
 * Pairs a modality type with a transport mode name; both required.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiTimetableModality(val modality: TimeTableModalityType, val transportModeName: String)
