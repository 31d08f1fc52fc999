/*
 * Carries a live-position timestamp text and two optional map markers, with value equality over
 * all three.
 */
package app.ui.vehicleposition

import ui.components.custom.NTMarkerData

class TimetableLivePosition(
    val dateTime: String,
    val markerDataBackground: NTMarkerData?,
    val markerData: NTMarkerData?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimetableLivePosition) return false

        if (dateTime != other.dateTime) return false
        if (markerDataBackground != other.markerDataBackground) return false
        if (markerData != other.markerData) return false

        return true
    }

    /**
     * A missing marker adds 0 at its step, so a position with no markers hashes from dateTime
     * alone, multiplied through by 31 twice.
     */
    override fun hashCode(): Int {
        var result = dateTime.hashCode()
        result = 31 * result + (markerDataBackground?.hashCode() ?: 0)
        result = 31 * result + (markerData?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TimetableLivePosition(dateTime=$dateTime, markerDataBackground=$markerDataBackground, markerData=$markerData)"
    }
}
