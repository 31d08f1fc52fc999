/*
 * Drives a map screen that shows one journey's route, its stops and, while live, the vehicle's
 * position. A timetable request, held in saved state, starts the static timetable fetch; the same
 * request, combined with a ten-second debouncer, starts the live-status fetch. The two results are
 * merged by buildState into a single view state of stops, markers and route polylines. Camera
 * moves are pushed into mapMovementRequests and exposed through mapMovementState. A camera that
 * follows the vehicle is re-aimed whenever the rounded vehicle position changes.
 */
package app.ui.vehicleposition

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.android.util.*
import app.journey.TimetableRepository
import app.platform.ResourceService
import app.text.ScheduleFormatter
import app.timing.Debouncer
import com.google.android.gms.maps.model.LatLng
import androidx.compose.ui.graphics.Color
import ui.components.custom.MapCamera
import ui.components.custom.ComponentHost
import ui.components.custom.MapOverlayStyle
import ui.components.custom.NTMarkerData
import ui.components.custom.NTPolyLine
import java.time.Duration
import java.time.Instant
import nl.dralara.R
import nl.dralara.domain.ThemeBasedDrawableResource
import nl.dralara.services.api.model.ApiOccupancy
import nl.dralara.services.api.model.ApiTimetableLivePosition
import nl.dralara.services.api.model.ApiTimetableLiveResponse
import nl.dralara.services.api.model.ApiTimetableLiveStatus
import nl.dralara.services.api.model.ApiTimetableRequest
import nl.dralara.services.api.model.ApiTimetableResponse
import nl.dralara.services.api.model.ApiTimetableStop
import nl.dralara.services.api.model.TimeTableModalityType

class TimetableViewModel(
        savedState: SavedStateHandle,
        private val timetableService: TimetableRepository,
        private val formatter: ScheduleFormatter,
        private val resourceService: ResourceService
) : ViewModel(), ComponentHost {
    /**
     * Cluster code of the stop the user picked. It marks that stop as selected and chooses where
     * the first camera move goes.
     */
    private var clusterCode: String

    /**
     * Taken from saved state, falling back to an empty string when the key is absent.
     */
    init { clusterCode = savedState["CLUSTER_CODE"] ?: "" }

    private val timetableRequest =
            savedState.getLiveData<ApiTimetableRequest>("TIMETABLE_REQUEST")
    private val refreshTimetableTrigger: Debouncer = Debouncer(Duration.ofSeconds(10), viewModelScope)

    /**
     * Each request value is passed through requestTimetable, and errors are logged with the
     * current request.
     */
    private val timetableResponse =
            timetableRequest.mapAsync(viewModelScope) { requestTimetable(it) }.logErrors("VehiclePosition error: ${timetableRequest.value}")

    /**
     * The live fetch uses only the request half of the pair, so the debouncer adds re-fetches
     * without changing what is asked for.
     */
    private val liveResponse =
            timetableRequest.combineLatestPair(refreshTimetableTrigger).switchMapLatest(viewModelScope) { requestLiveTimetable(it.first) }

    /**
     * buildState receives the live response as nullable, so a journey state can be built before
     * any live data has arrived.
     */
    private val journeyState =
            timetableResponse.zipSecondResult(liveResponse).transformResult { (response, liveResponse) -> buildState(response, liveResponse) }

    /**
     * The vehicle position is rounded and deduplicated, so small position jitter does not emit a
     * new center or move a following camera.
     */
    private val mapCenter =
        journeyState
            .mapSuccess(::getVehicleLatLng)
            .filterNotNull()
            .map(::snapLatLng)
            .distinctUntilChanged()

    private val mapMovementRequests: MutableLiveData<MapCamera?> = MutableLiveData()

    /**
     * Each new camera request is combined with the latest vehicle center. Null results are dropped
     * and repeats are suppressed.
     */
    private val mapMovementState =
            pairWith(mapMovementRequests, mapCenter)
                    .map(::toMapMovement)
                    .filterNotNull()
                    .distinctUntilChanged()

    fun getUIState() = journeyState

    /**
     * Only the request is observed. The cluster code takes effect the next time stops are built or
     * the first camera move is chosen.
     */
    fun updateRequest(timetableRequest: ApiTimetableRequest, clusterCode: String){
        this.timetableRequest.value = timetableRequest
        this.clusterCode = clusterCode
    }

    fun recenterOnVehicle() {
        // Does nothing until a vehicle position has been emitted at least once.
        mapCenter.value?.let{ mapVehicle -> attach(GoToLocationVehiclePosition(mapVehicle, true)) }
    }

    fun fitCameraToStops(stops: List<TimetableStop>) {
        // Nothing is attached when toLatLngBounds yields null for this list of stops.
        stops.map { it.latLong }.toLatLngBounds()?.let {
            attach(MapCamera.CameraBounds(bounds = it))
        }
    }

    fun moveCameraTo(latLng: LatLng) {
        attach(GoToLocationVehiclePosition(latLng))
    }

    /**
     * Returns the camera stream that the map host observes, despite the method's name.
     */
    override fun getViewModelStore() = mapMovementState

    override fun attach(newMapMovement: MapCamera) {
        mapMovementRequests.value = newMapMovement
    }

    fun refreshTimetable() {
        // Setting a MutableLiveData value dispatches to observers even when it is unchanged, so
        // writing the same request back re-runs the timetable fetch.
        timetableRequest.value = timetableRequest.value
    }

    private suspend fun requestTimetable(timetableRequest: ApiTimetableRequest) : ApiTimetableResponse {
        return timetableService.getTimetable(timetableRequest)
    }

    private suspend fun requestLiveTimetable(timetableRequest: ApiTimetableRequest) : ApiTimetableLiveResponse {
        return timetableService.getLiveTimetable(timetableRequest)
    }

    /**
     * Produces the marker snippet: empty when no actual time is known, a relative duration when
     * the time is still ahead, and a clock time otherwise. For example, with time = now + 90 s,
     * formatDurationSeconds receives 90. The start stop uses the "since last" format and every
     * other stop uses "to next".
     */
    private fun formatTimeLabel(time: Instant?, now: Instant, position: StopPosition) = when {
        time == null -> ""
        time.isAfter(now) ->
            resourceService.formatString(
                if (position == StopPosition.Start) R.string.format_time_since_last else R.string.format_time_to_next,
                formatter.formatDurationSeconds(time.epochSecond - now.epochSecond)
            )
        else -> formatter.formatTime(time)
    }

    /**
     * For the end stop, the choice depends only on isLive: the future image while live, the plain
     * image otherwise.
     */
    private fun selectEndStopImage(stop: TimetableStop, endStopFutureImageRes: Int, endStopImageRes: Int, isLive: Boolean) = when {
        !isLive -> endStopImageRes
        else -> endStopFutureImageRes
    }

    /**
     * Start and end markers are anchored at 0.5, while in-between markers use 0.
     */
    private fun anchorFor(position: StopPosition) = when (position) {
        StopPosition.Start, StopPosition.End -> 0.5f
        else -> 0f
    }

    private fun splitRoute(
            route: List<LatLng>,
            indexClosestLatLngOnRoute: Int,
            isLive: Boolean
    ) : List<NTPolyLine> {
        // An index of -1 means no vehicle point was matched on the route. The whole route is then
        // one segment: accent when live, inactive when not.
        if (indexClosestLatLngOnRoute == -1) return listOf(routeSegment(route, 0, route.size,
            if (isLive) MapOverlayStyle.AccentPolyLine
            else MapOverlayStyle.InactivePolyLine))
        // The two segments share the point at the index so the line stays connected. With 10
        // points and index 3, the first segment covers points 0 to 3 (subList end is exclusive)
        // and the second covers 3 to 9.
        return listOf(
            routeSegment(route, 0, indexClosestLatLngOnRoute + 1, MapOverlayStyle.InactivePolyLine),
            routeSegment(route, indexClosestLatLngOnRoute, route.size,
                if (isLive) MapOverlayStyle.AccentPolyLine
                else MapOverlayStyle.InactivePolyLine))
    }

    private fun routeSegment(
        points: List<LatLng>,
        start: Int,
        end: Int,
        color: MapOverlayStyle
    ) =
        NTPolyLine(points = points.subList(start, end), staticColor = color)

    /**
     * Stops the vehicle has not yet passed (Next, CurrentStop, Future) get the future image while
     * live. Previous and Past stops keep the plain image.
     */
    private fun pickStopImage(stop: TimetableStop, stopFutureImageRes: Int, stopImageRes: Int, isLive: Boolean) = when {
        !isLive -> stopImageRes
        else -> when (stop.positionRelativeToLivePosition) {
            StopStatus.Next, StopStatus.CurrentStop -> stopFutureImageRes
            StopStatus.Future -> stopFutureImageRes
            StopStatus.Previous, StopStatus.Past -> stopImageRes
        }
    }

    /**
     * Index 0 is tested first, so a one-stop list yields Start rather than End.
     */
    private fun stopPositionAt(index: Int, size: Int) = when {
        index == 0 -> StopPosition.Start
        index == size - 1 -> StopPosition.End
        else -> StopPosition.InBetween
    }

    private fun buildStops(
        stops: List<ApiTimetableStop>,
        isRouteFinished: Boolean,
        responseLiveResponse: ApiTimetableLiveResponse?,
    ): List<TimetableStop> {
        // A single timestamp is taken so that every snippet in one build is measured against the
        // same moment.
        val instant = Instant.now()
        val result = mutableListOf<TimetableStop>()
        // Stays at Int.MAX_VALUE until the live cluster code is matched. Until then the "< index"
        // test fails, so earlier stops fall through to Past.
        var positionInRouteOfCurrentStop = Int.MAX_VALUE
        // Trace with stops A, B, C, D and the live report at B with status Departed: A is Past, B
        // is Previous, C is Next (1 == 2 - 1) and D is Future. With Arrived instead, B is
        // CurrentStop and C is Future. Without a live response, every stop is Future.
        stops.withIndex().map { (index, stop) ->
            val stopCode = stop.clusterCode
            // Falls back to the departure time when a stop has no arrival data. The actual time
            // below does the same.
            val arrivalTime = stop.arrival?.planned ?: stop.departure?.planned
            val arriveActual = stop.arrival?.actual ?: stop.departure?.actual
            val position = stopPositionAt(index, stops.size)

            // Stops are classified relative to the stop the live vehicle was last reported at
            val statusRelativeToLivePosition = when {
                // Checked first, so a finished route marks every stop Past even if a cluster code
                // matches.
                isRouteFinished -> StopStatus.Past

                responseLiveResponse != null && stopCode == responseLiveResponse.clusterCode -> {
                    // Updated on each match, so a repeated cluster code moves the reference to the
                    // later occurrence.
                    positionInRouteOfCurrentStop = index
                    when (responseLiveResponse.status) {
                        ApiTimetableLiveStatus.Unknown -> StopStatus.Future
                        ApiTimetableLiveStatus.Arrived -> StopStatus.CurrentStop
                        ApiTimetableLiveStatus.Departed -> StopStatus.Previous
                    }
                }

                responseLiveResponse != null && positionInRouteOfCurrentStop == index - 1 &&
                        responseLiveResponse.status == ApiTimetableLiveStatus.Departed -> StopStatus.Next

                responseLiveResponse != null && positionInRouteOfCurrentStop < index -> StopStatus.Future

                // Reached when a live response exists but the stop lies before the matched stop,
                // or when no stop matched at all.
                responseLiveResponse != null -> StopStatus.Past

                else -> StopStatus.Future
            }

            result += TimetableStop(
                fullName = stop.fullName,
                municipality = stop.municipality,
                latLong = stop.latLong,
                timePlanned = arrivalTime?.let(formatter::formatTime),
                timeActual = arriveActual?.let(formatter::formatTime),
                status = stop.status,
                occupancy = stop.occupancy,
                positionInRoute = position,
                positionRelativeToLivePosition = statusRelativeToLivePosition,
                offsetMarker = anchorFor(position),
                snippet = formatTimeLabel(arriveActual, instant, position),
                selectedStop = clusterCode == stop.clusterCode
            )
        }
        return result
    }

    /**
     * End stops use the destination icons, while start and in-between stops share the origin
     * icons. Start and end markers get zIndex 3 and in-between markers get 2, so endpoints draw
     * above intermediate stops.
     */
    private fun buildMarkers(stops: List<TimetableStop>, isLive: Boolean) = stops.map {
        NTMarkerData(
            latLong = it.latLong,
            title = it.fullName,
            themeBasedDrawableResource = when (it.positionInRoute) {
                StopPosition.End -> ThemeBasedDrawableResource(
                    lightModeId = selectEndStopImage(it, R.drawable.ic_map_destination_stop_future, R.drawable.ic_map_destination_stop, isLive),
                    darkModeId = selectEndStopImage(it, R.drawable.ic_map_destination_stop_dark_future, R.drawable.ic_map_destination_stop_dark, isLive)
                )
                               else -> ThemeBasedDrawableResource(
                    lightModeId = pickStopImage(it, R.drawable.ic_map_origin_future, R.drawable.ic_map_origin, isLive),
                    darkModeId = pickStopImage(it, R.drawable.ic_map_origin_dark_future, R.drawable.ic_map_origin_dark, isLive)
                )
            },
            zIndex = if (it.positionInRoute == StopPosition.InBetween) 2f else 3f,
            snippet = it.snippet
        )
    }

    /**
     * Builds two markers at the same coordinates. The rotated navigation icon uses zIndex 4. A
     * second marker at zIndex 5 carries the title, the snippet and the modality image.
     */
    private fun buildVehicleMarker(position: ApiTimetableLivePosition, title: String, rotation: Float, snippet: String, imageId: Int) =
        TimetableLivePosition(
            formatter.formatDateTime(position.dateTime),
            markerData = NTMarkerData(
                latLong = position.coordinates,
                zIndex = 4f,
                rotation = rotation,
                themeBasedDrawableResource = ThemeBasedDrawableResource(
                    lightModeId = R.drawable.ic_map_navigation_person,
                    darkModeId = R.drawable.ic_map_navigation_person_dark
                ),
                customComposable = { true }
            ),
            markerDataBackground = NTMarkerData(
                latLong = position.coordinates,
                title = title,
                snippet = snippet,
                zIndex = 5f,
                color = MapOverlayStyle.OnMarkerIcon,
                themeBasedDrawableResource = ThemeBasedDrawableResource(imageId)
            )
        )

    private fun buildState(
        response: ApiTimetableResponse,
        responseLiveResponse: ApiTimetableLiveResponse?,
    ): VehiclePositionViewState {
        val journey = response.journey

        // A separate mutable copy of the route, used both for the bearing and for the split into
        // segments.
        val polyline = journey.route.toMutableList()

        val stops: List<ApiTimetableStop> =
            journey.intermediateStops

        val isLive = responseLiveResponse?.isLive ?: false

        // Called while the state is being built, so the initial camera move can happen as soon as
        // data arrives.
        moveCameraToStop(stops, responseLiveResponse?.lastKnownPosition?.coordinates)

        // A last known position without any further stop information means the vehicle has completed its route
        val isRouteFinished = responseLiveResponse != null
                && responseLiveResponse.lastKnownPosition != null
                && responseLiveResponse.futurePosition == null
                && responseLiveResponse.clusterCode == null
                && responseLiveResponse.status == ApiTimetableLiveStatus.Unknown

        val timetableStops =
            buildStops(stops, isRouteFinished, responseLiveResponse)

        // Supplies the occupancy shown for the journey. After a departure this is the Next stop,
        // not the stop just left.
        val currentStop = timetableStops.firstOrNull {
            it.positionRelativeToLivePosition == StopStatus.CurrentStop ||
                    it.positionRelativeToLivePosition == StopStatus.Next
        }

        val routeBearing = polyline.bearingAlongRoute(responseLiveResponse?.lastKnownPosition?.coordinates)

        // When there is no live position, indexOf(null) returns -1. The same result occurs if
        // nearestPoint returns a point that is not in the list. Either way, splitRoute draws the
        // route unsplit.
        val indexClosestLatLngOnRoute = polyline.run {
            indexOf(responseLiveResponse?.lastKnownPosition?.coordinates?.let {
                this.nearestPoint(it)
            })
        }

        val markers = buildMarkers(timetableStops, isLive)

        val polylines = splitRoute(polyline, indexClosestLatLngOnRoute, isLive)

        // The vehicle marker exists only while live. For non-train modalities, the line's public
        // name is prefixed to the destination.
        val livePosition = responseLiveResponse?.lastKnownPosition?.takeIf { isLive }?.let {
            buildVehicleMarker(it,
                (if(journey.modality.modality != TimeTableModalityType.Train) "${response.linePublicName} " else "") + journey.destination.actual,
                routeBearing,
                "${response.operatorName} ${journey.modality.transportModeName}",
                journey.modality.modality.markerImageId
            )
        }

        return VehiclePositionViewState(
            dataOwnerCode = response.dataOwnerCode,
            linePlanningNumber = response.linePlanningNumber,
            linePublicName = response.linePublicName,
            operatorName = response.operatorName,
            operatorCode = response.operatorCode,
            serviceBackgroundColor = response.serviceColor.backgroundColor?.colorInt?.let { Color(it) },
            serviceForegroundColor = response.serviceColor.foregroundColor?.colorInt?.let { Color(it) },
            journey = TimetableJourney(
                journeyNumber = journey.journeyNumber,
                status = journey.status,
                modality = journey.modality,
                destination = journey.destination,
                intermediateStops = timetableStops,
                dataMapMarkers = markers,
                polyLines = polylines
            ),
            isLive = isLive,
            occupation = currentStop?.occupancy ?: ApiOccupancy.Unknown,
            timetableLivePosition = livePosition
        )
    }

    private fun moveCameraToStop(
        stops: List<ApiTimetableStop>,
        latestKnownLivePosition: LatLng?,
    ) {
        // Runs only once the live response has loaded and before any camera request exists. After
        // the first attach, this branch never runs again.
        if (liveResponse.isLoadedAndNotLoading() && mapMovementRequests.value == null) {
            val requestedStop = stops.firstOrNull { it.clusterCode == clusterCode }
            val requestedStopLatLng = requestedStop?.latLong

            // With both the stop and the vehicle known, the camera fits both. With only the stop
            // known, it goes to the stop. Otherwise it fits all stops, and nothing is attached if
            // no bounds result.
            val mapEvent = if (requestedStopLatLng != null && latestKnownLivePosition != null) {
                val coords = mutableListOf(requestedStopLatLng, latestKnownLivePosition)
                // When the vehicle is close to the requested stop, include a neighbouring stop to keep a useful zoom level
                if (requestedStopLatLng.distanceBetween(latestKnownLivePosition) < 200) {
                    val index = stops.indexOf(requestedStop)
                    // Prefers the following stop and uses the previous one when the requested stop
                    // is last. For example, with 5 stops and index 4, stop 3 is added.
                    val stopToAdd = if (index == stops.size - 1) index - 1 else index + 1
                    coords.add(stops[stopToAdd].latLong)
                }
                coords.toLatLngBounds()?.let { MapCamera.CameraBounds(bounds = it) }
            } else if (requestedStopLatLng != null) {
                GoToLocationVehiclePosition(requestedStopLatLng)
            } else stops.map { it.latLong }.toLatLngBounds()?.let { MapCamera.CameraBounds(bounds = it) }
            mapEvent?.let { attach(it) }
        }
    }

    private companion object {
        fun getVehicleLatLng(state: VehiclePositionViewState) = state.timetableLivePosition?.markerData?.latLong

        fun snapLatLng(it: LatLng) = it.roundCoordinate()

        // A camera that follows a location is moved along with the current vehicle position
        fun toMapMovement(it: Pair<MapCamera?, LatLng?>): MapCamera? {
            val (movement, latLng) = it
            // A FollowLocation camera is rebuilt around the latest vehicle center, so following
            // keeps pace with the vehicle. Any other camera request passes through unchanged.
            return if (movement is MapCamera.FollowLocation) MapCamera.FollowLocation(latLng) else movement
        }
    }
}
