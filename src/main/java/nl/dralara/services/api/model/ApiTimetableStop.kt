/*
 * Describes one timetable stop for Moshi decoding; arrival and departure are nullable, so a stop
 * may carry only one time or none.
 */
package nl.dralara.services.api.model

import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiTimetableStop(
    val fullName: String,
    val municipality: String,
    val latLong: LatLng,
    val clusterCode: String,
    val arrival: ApiPlannedActualDateTimeNullable?,
    val departure: ApiPlannedActualDateTimeNullable?,
    val status: TimeTableStatus,
    val occupancy: ApiOccupancy,
)
