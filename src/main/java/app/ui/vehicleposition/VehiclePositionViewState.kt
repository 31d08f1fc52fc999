/*
 * Collects what the vehicle-position screen shows for one journey: line and operator details,
 * optional service colours, the journey, a live flag, occupancy and an optional live position.
 * currentStopIndex picks journey.currentStopIndex when isLive and journey.livePositionIndex
 * otherwise, then caps it at the stop count minus 3 before raising it to at least 0. With 10 stops
 * an index of 9 becomes 7 and -1 becomes 0; with 2 stops the cap is -1, and the final floor still
 * yields 0 rather than failing. Equality, hashing and text cover the eleven constructor values
 * only.
 */
package app.ui.vehicleposition

import androidx.compose.ui.graphics.Color
import nl.dralara.services.api.model.ApiOccupancy

class VehiclePositionViewState(
    val dataOwnerCode: String,
    val linePlanningNumber: String,
    val linePublicName: String,
    val operatorName: String,
    val operatorCode: Int,
    val serviceBackgroundColor: Color?,
    val serviceForegroundColor: Color?,
    val journey: TimetableJourney,
    val isLive: Boolean,
    val occupation: ApiOccupancy,
    val timetableLivePosition: TimetableLivePosition?,
) {
    // Clamped to the range 0..(number of intermediate stops - 3)
    val currentStopIndex = (if (isLive) journey.currentStopIndex else journey.livePositionIndex)
        .coerceAtMost(journey.intermediateStops.size - 3).coerceAtLeast(0)

    /**
     * currentStopIndex is left out because it follows from journey and isLive, which are both
     * compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VehiclePositionViewState) return false

        if (dataOwnerCode != other.dataOwnerCode) return false
        if (linePlanningNumber != other.linePlanningNumber) return false
        if (linePublicName != other.linePublicName) return false
        if (operatorName != other.operatorName) return false
        if (operatorCode != other.operatorCode) return false
        if (serviceBackgroundColor != other.serviceBackgroundColor) return false
        if (serviceForegroundColor != other.serviceForegroundColor) return false
        if (journey != other.journey) return false
        if (isLive != other.isLive) return false
        if (occupation != other.occupation) return false
        if (timetableLivePosition != other.timetableLivePosition) return false

        return true
    }

    override fun hashCode(): Int {
        var result = dataOwnerCode.hashCode()
        result = 31 * result + linePlanningNumber.hashCode()
        result = 31 * result + linePublicName.hashCode()
        result = 31 * result + operatorName.hashCode()
        result = 31 * result + operatorCode.hashCode()
        // Null colours and a null live position add 0 at their steps, matching equals, where two
        // nulls compare equal.
        result = 31 * result + (serviceBackgroundColor?.hashCode() ?: 0)
        result = 31 * result + (serviceForegroundColor?.hashCode() ?: 0)
        result = 31 * result + journey.hashCode()
        result = 31 * result + isLive.hashCode()
        result = 31 * result + occupation.hashCode()
        result = 31 * result + (timetableLivePosition?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VehiclePositionViewState(dataOwnerCode=$dataOwnerCode, linePlanningNumber=$linePlanningNumber, linePublicName=$linePublicName, operatorName=$operatorName, operatorCode=$operatorCode, serviceBackgroundColor=$serviceBackgroundColor, serviceForegroundColor=$serviceForegroundColor, journey=$journey, isLive=$isLive, occupation=$occupation, timetableLivePosition=$timetableLivePosition)"
    }
}
