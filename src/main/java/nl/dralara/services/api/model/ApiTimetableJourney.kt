/*
 * Holds one timetable journey as read by a Moshi-generated adapter, pairing its number, status and
 * modality with a destination platform, the intermediate stops and a route of map coordinates.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

import com.google.android.gms.maps.model.LatLng

@JsonClass(generateAdapter = true)
data class ApiTimetableJourney(
        val journeyNumber: String,
        val status: TimeTableStatus,
        val modality: ApiTimetableModality,
        val destination: ApiPlatform,
        val intermediateStops: List<ApiTimetableStop>,
        val route: List<LatLng>
)
