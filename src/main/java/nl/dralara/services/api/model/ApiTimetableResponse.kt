/*
 * Holds a timetable reply with line and operator identity, a service colour and one journey,
 * decoded by a Moshi-generated adapter.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiTimetableResponse (
    val dataOwnerCode: String,
    val linePlanningNumber: String,
    val linePublicName: String,
    val operatorName: String,
    val operatorCode: Int,
    val serviceColor: ApiServiceColor,
    val journey: ApiTimetableJourney,
)
