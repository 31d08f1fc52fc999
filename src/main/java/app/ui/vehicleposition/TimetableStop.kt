/*
 * Describes one stop of a journey: name, municipality, coordinates, planned and actual times,
 * status, occupancy, its place in the route and relative to the live position, a marker offset, a
 * snippet and a selected flag. TimetableJourney reads positionRelativeToLivePosition and
 * selectedStop to find its current and live-position indexes. The data class still supplies copy
 * and componentN, while equals, hashCode and toString are the ones written out here, each covering
 * all twelve properties.
 */
package app.ui.vehicleposition

import com.google.android.gms.maps.model.LatLng
import nl.dralara.services.api.model.ApiOccupancy
import nl.dralara.services.api.model.TimeTableStatus

data class TimetableStop(
    val fullName: String,
    val municipality: String,
    val latLong: LatLng,
    val timePlanned: String?,
    val timeActual: String?,
    val status: TimeTableStatus,
    val occupancy: ApiOccupancy,
    val positionInRoute: StopPosition,
    val positionRelativeToLivePosition: StopStatus,
    val offsetMarker: Float,
    val snippet: String,
    val selectedStop: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimetableStop) return false

        if (fullName != other.fullName) return false
        if (municipality != other.municipality) return false
        if (latLong != other.latLong) return false
        if (timePlanned != other.timePlanned) return false
        if (timeActual != other.timeActual) return false
        if (status != other.status) return false
        if (occupancy != other.occupancy) return false
        if (positionInRoute != other.positionInRoute) return false
        if (positionRelativeToLivePosition != other.positionRelativeToLivePosition) return false
        // compareTo gives Float a total order, so NaN matches NaN and 0.0 does not match -0.0, in
        // step with offsetMarker.hashCode().
        if (offsetMarker.compareTo(other.offsetMarker) != 0) return false
        if (snippet != other.snippet) return false
        if (selectedStop != other.selectedStop) return false

        return true
    }

    override fun hashCode(): Int {
        var result = fullName.hashCode()
        result = 31 * result + municipality.hashCode()
        result = 31 * result + latLong.hashCode()
        // A null time adds 0 at its step, so stops lacking a planned or actual time still hash
        // consistently with equals.
        result = 31 * result + (timePlanned?.hashCode() ?: 0)
        result = 31 * result + (timeActual?.hashCode() ?: 0)
        result = 31 * result + status.hashCode()
        result = 31 * result + occupancy.hashCode()
        result = 31 * result + positionInRoute.hashCode()
        result = 31 * result + positionRelativeToLivePosition.hashCode()
        result = 31 * result + offsetMarker.hashCode()
        result = 31 * result + snippet.hashCode()
        result = 31 * result + selectedStop.hashCode()
        return result
    }

    override fun toString(): String {
        return "TimetableStop(fullName=$fullName, municipality=$municipality, latLong=$latLong, timePlanned=$timePlanned, timeActual=$timeActual, status=$status, occupancy=$occupancy, positionInRoute=$positionInRoute, positionRelativeToLivePosition=$positionRelativeToLivePosition, offsetMarker=$offsetMarker, snippet=$snippet, selectedStop=$selectedStop)"
    }
}
