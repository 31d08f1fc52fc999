/*
 * Holds one journey's stops, map markers and route lines as read-only lists, and works out two
 * stop positions once, at construction, from intermediateStops. Equality and hashing cover the
 * seven constructor values; the two indexes follow from intermediateStops and so need no separate
 * check.
 */
package app.ui.vehicleposition

import nl.dralara.services.api.model.ApiPlatform
import nl.dralara.services.api.model.ApiTimetableModality
import nl.dralara.services.api.model.TimeTableStatus
import ui.components.custom.NTMarkerData
import ui.components.custom.NTPolyLine

class TimetableJourney(
    val journeyNumber: String,
    val status: TimeTableStatus,
    val modality: ApiTimetableModality,
    val destination: ApiPlatform,
    val intermediateStops: List<TimetableStop>,
    val dataMapMarkers: List<NTMarkerData>,
    val polyLines: List<NTPolyLine>
) {
    /**
     * Takes the first stop marked CurrentStop or Previous, so for [Previous, Previous,
     * CurrentStop] it is 0, not 2; with no such stop it is -1.
     */
    val currentStopIndex = intermediateStops.indexOfFirst {
        it.positionRelativeToLivePosition == StopStatus.CurrentStop
            || it.positionRelativeToLivePosition == StopStatus.Previous
    }

    /**
     * The first stop with selectedStop set, or -1 when none is set.
     */
    val livePositionIndex = intermediateStops.indexOfFirst {
        it.selectedStop
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimetableJourney) return false

        if (journeyNumber != other.journeyNumber) return false
        if (status != other.status) return false
        if (modality != other.modality) return false
        if (destination != other.destination) return false
        if (intermediateStops != other.intermediateStops) return false
        if (dataMapMarkers != other.dataMapMarkers) return false
        // NTPolyLine is a data class, so the lines compare by their points and styles.
        if (polyLines != other.polyLines) return false

        return true
    }

    /**
     * Mixes the same seven values as equals, in the same order, with the factor 31, so equal
     * journeys always hash alike.
     */
    override fun hashCode(): Int {
        var result = journeyNumber.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + modality.hashCode()
        result = 31 * result + destination.hashCode()
        result = 31 * result + intermediateStops.hashCode()
        result = 31 * result + dataMapMarkers.hashCode()
        result = 31 * result + polyLines.hashCode()
        return result
    }

    override fun toString(): String {
        return "TimetableJourney(journeyNumber=$journeyNumber, status=$status, modality=$modality, destination=$destination, intermediateStops=$intermediateStops, dataMapMarkers=$dataMapMarkers, polyLines=$polyLines)"
    }
}
