/*
 * Holds a timetable trip response made of four required strings, read and written by
 * ApiTimetableTripResponseJsonAdapter.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiTimetableTripResponse(
    val dataOwnerCode: String,
    val linePlanningNumber: String,
    val journeyNumber: String,
    val operatingDay: String)
