/*
 * Turns a planned journey into map directions. It fetches leg geometry from the journey API and
 * pairs each geometry leg with its journey leg by id. Each leg becomes a DirectionsLeg with start
 * and end markers, service colors, and an optional disturbance message pinned to a point on the
 * leg. The legs are then wrapped with the overall bounds and a cancelled flag.
 */
package app.journey

import app.android.util.LegColorRole
import app.android.util.distanceBetween
import app.android.util.findWarningDisturbanceId
import app.android.util.getServiceColor
import app.api.JourneyService
import app.directions.Directions
import app.directions.DirectionsLeg
import app.directions.DirectionsLegMessage
import app.directions.LegMarker
import app.directions.LegMode
import app.directions.MapIcon
import logging.LogLevel
import logging.Logger
import app.platform.ResourceService
import com.google.android.gms.maps.model.LatLng
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import nl.dralara.R
import nl.dralara.services.api.model.ApiDirectionsLeg
import nl.dralara.services.api.model.ApiDirectionsRequest
import nl.dralara.services.api.model.ApiDirectionsResponse
import nl.dralara.services.api.model.ApiJourney
import nl.dralara.services.api.model.ApiJourneyLeg
import nl.dralara.services.api.model.ApiJourneyStatus
import nl.dralara.services.api.model.VehicleJourneyLeg

class DirectionsLoader(private val journeysApiService: JourneyService, private val resourceService: ResourceService) : CoroutineScope {

    override val coroutineContext: CoroutineContext = Job()

    /**
     * Returns a message only for vehicle legs that carry a warning disturbance. Walking legs and
     * undisturbed legs yield null, although the anchor point is always computed first.
     */
    private fun pickLegAnchor(journeyLeg: ApiJourneyLeg, directionsLeg: ApiDirectionsLeg): DirectionsLegMessage? {
        val bounds = directionsLeg.bounds

        // One coordinate anchors on itself. Two coordinates anchor on the bounds center. Three or
        // more anchor on the coordinate nearest that center, so the pin always sits on an actual
        // point of a longer line.
        val anchor: LatLng = when {
            directionsLeg.coordinates.size == 1 -> directionsLeg.coordinates.first()
            directionsLeg.coordinates.size == 2 -> bounds.center
            // the coordinate closest to the center of the leg
            else -> directionsLeg.coordinates.minByOrNull { it.distanceBetween(bounds.center) }!!
        }

        if (journeyLeg is VehicleJourneyLeg) {
            val disturbanceId = journeyLeg.findWarningDisturbanceId()

            if (disturbanceId != null) {
                return DirectionsLegMessage(disturbanceId, anchor)
            }
        }

        return null
    }

    private fun buildLegRoute(
        journey: ApiJourney,
        directionsLeg: ApiDirectionsLeg,
        first: Boolean,
        last: Boolean
    ): DirectionsLeg? {
        // A directions leg with no journey leg of the same id yields null, and buildDirections
        // then drops it from the result.
        val journeyLeg = journey.legs.firstOrNull { it.id == directionsLeg.id } ?: return null
        // The journey's first leg starts with an open circle and its last leg ends with a closed
        // square. Every other leg end gets a closed circle, so a one-leg journey gets both special
        // markers.
        val from =
            if (first) LegMarker(
                MapIcon.CircleOpen,
                directionsLeg.coordinates.first()
            ) else LegMarker(MapIcon.CircleClosed, directionsLeg.coordinates.first())
        val to =
            if (last) LegMarker(MapIcon.SquareClosed, directionsLeg.coordinates.last()) else LegMarker(
                MapIcon.CircleClosed,
                directionsLeg.coordinates.last()
            )

        // The foreground falls back to the blue resource color, while the background is requested
        // without a fallback.
        val foreground = journeyLeg.getServiceColor(
            LegColorRole.ForegroundColor,
            resourceService.color(R.color.blue)
        )
        val background = journeyLeg.getServiceColor(LegColorRole.BackgroundColor)

        return DirectionsLeg(
            directionsLeg.id,
            directionsLeg.bounds,
            if (journeyLeg is VehicleJourneyLeg) LegMode.Vehicle else LegMode.Walking,
            directionsLeg.coordinates,
            foreground,
            background,
            pickLegAnchor(journeyLeg, directionsLeg),
            from,
            to,
            from.toMarkerData(),
            to.toMarkerData()
        )
    }

    private fun buildDirections(journey: ApiJourney, directions: ApiDirectionsResponse): Directions {
        val bounds = directions.bounds
        // First and last are decided by position in the response, not among the kept legs. If leg
        // 0 has no matching journey leg, no remaining leg gets the open start marker.
        val routes = directions.legs.mapIndexedNotNull { index, leg ->
            val route = buildLegRoute(journey, leg, index == 0, index == directions.legs.lastIndex)

            route
        }

        val cancelled = journey.status == ApiJourneyStatus.Cancelled

        return Directions(bounds, routes, cancelled)
    }

    /**
     * The network call is bracketed by debug log lines, which are written only when a Logger
     * writer is set.
     */
    suspend fun loadDirections(journey: ApiJourney, withRealtime: Boolean, journeyId: String): Directions {
        Logger.writer?.let { writer ->
            Logger.log(writer, "92:DEBUG_CRASH", "Start retrieving directions for $journeyId", null, LogLevel.Debug)
        }
        val directions =
            journeysApiService.planDirections(ApiDirectionsRequest(journey), withRealtime)
        Logger.writer?.let { writer ->
            Logger.log(writer, "92:DEBUG_CRASH", "End retrieving directions for $journeyId", null, LogLevel.Debug)
        }

        return buildDirections(journey, directions)
    }
}
