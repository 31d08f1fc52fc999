/*
 * Holds one end of a journey leg as read from JSON and carried in a Parcel, and converts it to a
 * planner location.
 */
package nl.dralara.services.api.model

import android.os.Parcelable
import app.android.util.parseLatLng
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import nl.dralara.domain.PlannerLocation

@Parcelize
@JsonClass(generateAdapter = true)
data class ApiJourneyLegStop(
    val locationId: String,
    val time: ApiPlannedActualDateTime,
    val fullName: String,
    val platform: ApiPlatform?,
    val stopInfoButtonLabel: String? = null,
    val latLong: String? = null,
    val clusterId: String? = null,
    val stopId: String? = null,
) : Parcelable {
    /**
     * Copies locationId and fullName; the coordinates come from parsing latLong and stay null when
     * latLong is null.
     */
    fun toPlannerLocation(): PlannerLocation.Location {
        return PlannerLocation.Location(
            locationId,
            fullName,
            latLong?.parseLatLng()
        )
    }
}
