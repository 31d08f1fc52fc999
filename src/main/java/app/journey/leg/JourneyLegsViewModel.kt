package app.journey.leg

import app.android.util.asLifecycleOwner
import app.android.util.delayMinutes
import app.android.util.filterNotNull
import app.android.util.mapAsync
import app.android.util.occupancyIconRes
import app.directions.Directions
import app.directions.DirectionsLeg
import app.directions.MapDefaults
import app.geo.GeoUtils
import ui.components.nativecomposable.IconType
import ui.components.nativecomposable.parseIconType
import app.journey.DirectionsLoader
import app.journey.JourneyCache
import ui.components.custom.ComponentHost
import ui.components.custom.MapCamera
import app.platform.ResourceService
import app.text.ScheduleFormatter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLngBounds
import nl.dralara.domain.NavigationParams
import nl.dralara.domain.NavigationTravelMode
import nl.dralara.services.api.model.ApiJourney
import nl.dralara.services.api.model.ApiJourneyLeg
import nl.dralara.services.api.model.ApiJourneyLegStop
import nl.dralara.services.api.model.ApiPlannedActualDateTime
import nl.dralara.services.api.model.NonOvTravelLeg
import nl.dralara.services.api.model.VehicleJourneyLeg
import nl.dralara.services.api.model.WalkingJourneyLeg
import nl.dralara.ui.features.journey.detail.JourneyItem

class JourneyLegsViewModel(
    journeysService: JourneyCache,
    private val directionsService: DirectionsLoader,
    private val formatter: ScheduleFormatter,
    private val resourceService: ResourceService,
) : ViewModel(),
    ComponentHost,
    LegSelectionHost {

    private val argumentsData = MutableLiveData<JourneyArguments>()
    private val selectedPositionData = MutableLiveData<Int>()

    val selectedPositionLive = selectedPositionData.asLifecycleOwner()
    /**
     * distinctUntilChanged stops equal arguments from loading the journey and its directions
     * again.
     */
    val legsData = argumentsData.distinctUntilChanged().mapAsync(viewModelScope) { arguments ->
        val journey = journeysService.getJourney(arguments.journeyId)
        val directions = directionsService.loadDirections(journey, true, "JourneyLegViewModel")
        buildLegState(arguments, journey, directions)
    }

    private val mapMovementData = MutableLiveData<MapCamera?>(null)
    /**
     * The initial null is never emitted, and re-attaching an equal camera does not move the map
     * again.
     */
    override val mapMovement: LiveData<MapCamera> = mapMovementData.filterNotNull().distinctUntilChanged()

    private val activeLegIdData = MutableLiveData<String?>(null)
    override val activeLegId: LiveData<String?> = activeLegIdData.distinctUntilChanged()

    fun initArguments(arguments: JourneyArguments) {
        // Only the first arguments are taken, so later calls, for example after the view is
        // recreated, do not reload the legs.
        if (argumentsData.value == null) {
            argumentsData.value = arguments
        }
    }

    fun selectPosition(position: Int) {
        this.selectedPositionData.value = position
    }

    fun selectLeg(leg: LegItem) {
        // The camera is moved to the leg's bounds before the leg is marked active.
        attach(MapCamera.CameraBounds(bounds = leg.bounds, padding = MapDefaults.defaultPadding()))
        setActiveLegId(leg.id)
    }

    // 2131886084: delay text resource taking the delay in minutes
    private fun ApiPlannedActualDateTime.formatDelay(): String =
        if (delayMinutes > 0) {
            // Only a positive delay is shown. Zero or early times give an empty string, which
            // leaves that context line blank.
            resourceService.formatString(2131886084, delayMinutes)
        } else {
            ""
        }

    private fun buildLegState(
        arguments: JourneyArguments,
        journey: ApiJourney,
        directions: Directions,
    ): LegItems {
        var previousLeg: ApiJourneyLeg? = null
        // Each kept leg contributes one row for its departure stop, in journey order. The captured
        // previousLeg is updated inside flatMap, so every row sees the leg just before it, and the
        // first sees null.
        val legItems = journey.legs
            .filter { it is NonOvTravelLeg || it is VehicleJourneyLeg }
            .flatMap { leg ->
                val lineItem = createLeg(leg, previousLeg, leg.from, directions, LegStopPosition.FirstAndMiddle)
                previousLeg = leg
                listOfNotNull(lineItem)
            } +
            journey.legs.filter { it is NonOvTravelLeg || it is VehicleJourneyLeg }
                .last().let { lastLeg ->
                    createLeg(lastLeg, previousLeg, lastLeg.to, directions, LegStopPosition.Last)
                        ?.copy(occupancy = null)
                }.let { listOfNotNull(it) }

        return LegItems(
            legItems = legItems,
            currentLegIndex = legItems.indexOfFirst { arguments.legId == null || it.id == arguments.legId },
            legsDirections = directions,
        )
    }

    private fun createLeg(
        leg: ApiJourneyLeg,
        previousLeg: ApiJourneyLeg?,
        stop: ApiJourneyLegStop?,
        directions: Directions,
        type: LegStopPosition,
    ): LegItem? {
        // A missing stop gives null, and listOfNotNull drops that row.
        stop ?: return null
        return when (leg) {
            is NonOvTravelLeg ->
                createWalkingLeg(
                    leg = leg,
                    previousLeg = previousLeg,
                    stop = stop,
                    directions = directions,
                    type = type,
                )
            is VehicleJourneyLeg ->
                createVehicleLeg(
                    leg = leg,
                    previousLeg = previousLeg,
                    stop = stop,
                    directions = directions,
                    type = type,
                )
            else -> null
        }
    }

    private fun createWalkingLeg(
        leg: NonOvTravelLeg,
        previousLeg: ApiJourneyLeg?,
        stop: ApiJourneyLegStop,
        directions: Directions,
        type: LegStopPosition,
    ): LegItem? {
        // Any NonOvTravelLeg that is not a WalkingJourneyLeg is navigated by bicycle.
        val navigationTravelMode = if (leg is WalkingJourneyLeg) {
            NavigationTravelMode.Walking
        } else {
            NavigationTravelMode.Bicycling
        }
        // A leg with no directions entry of the same id gets no row.
        val legDirections = directions.legs.find { it.id == leg.id } ?: return null

        return LegItem(
            id = leg.id,
            time = formatter.formatTime(stop.time),
            legStopType = type,
            platform = stop.platform?.actual,
            stauram = stop.fullName,
            operator = null,
            directions = if (type == LegStopPosition.Last) {
                null
            } else {
                leg.description
            },
            icon = parseIconType(leg.icon) ?: IconType.QuestionMark,
            lineType = LegLineStyle.Dashed,
            line = null,
            requestTime = (previousLeg as? VehicleJourneyLeg)
                ?.takeIf { it.serviceColor?.backgroundColor != null }
                ?.serviceColor?.foregroundColor,
            bounds = boundsFor(legDirections, type),
            stopInfoButtonLabel = stop.stopInfoButtonLabel,
            locationId = stop.locationId,
            context = """
                    ${stop.platform?.actual ?: ""}
                    ${formatter.formatClockTime(stop.time.actual)}
                    ${IconType.Walking.stringRes?.let { resourceService.getString(it) }}
                    ${leg.description}
                    ${stop.fullName}
                    """.trimIndent(),
            destination = if (type == LegStopPosition.Last) {
                null
            } else {
                NavigationParams(
                    origin = leg.from.latLong,
                    destination = leg.to.latLong,
                    travelMode = navigationTravelMode,
                )
            },
        )
    }

    private fun createVehicleLeg(
        leg: VehicleJourneyLeg,
        previousLeg: ApiJourneyLeg?,
        stop: ApiJourneyLegStop,
        directions: Directions,
        type: LegStopPosition,
    ): LegItem? {
        val legDirections = directions.legs.find { it.id == leg.id } ?: return null

        return LegItem(
            id = leg.id,
            time = formatter.formatTime(stop.time),
            legStopType = type,
            platform = stop.platform?.actual,
            stauram = stop.fullName,
            directions = null,
            icon = parseIconType(leg.icon) ?: IconType.QuestionMark,
            lineType = LegLineStyle.Solid,
            line = LegItemLine(
                foregroundColorHex = leg.serviceColor?.foregroundColor,
                backgroundColorHex = if (type != LegStopPosition.Last) {
                    leg.serviceColor?.backgroundColor
                } else {
                    null
                },
            ),
            requestTime = (previousLeg as? VehicleJourneyLeg)
                ?.takeIf { it.serviceColor?.backgroundColor != null }
                ?.serviceColor?.foregroundColor,
            bounds = boundsFor(legDirections, type),
            operator = JourneyItem.Operator(
                operatorName = leg.operatorName,
                transportModeName = leg.description.transportModeName,
                lineName = leg.description.serviceLine.takeUnless { leg.modality.equals("Train", ignoreCase = true) },
                serviceColor = leg.serviceColor,
            ),
            stopInfoButtonLabel = stop.stopInfoButtonLabel,
            locationId = stop.locationId,
            context = """
                    ${stop.platform?.actual ?: ""}
                    ${formatter.formatClockTime(stop.time.actual)}
                    ${stop.time.formatDelay()}
                    ${parseIconType(leg.modality)?.stringRes?.let { resourceService.getString(it) } ?: ""}
                    ${stop.fullName}
                    ${leg.description}
                    """.trimIndent(),
            occupancy = occupancyIconRes(leg.occupancy),
        )
    }

    fun setActiveLegId(activeLegId: String) {
        activeLegIdData.value = activeLegId
    }

    override fun attach(newMapMovement: MapCamera) {
        mapMovementData.value = newMapMovement
    }

    private fun boundsFor(directionsLeg: DirectionsLeg, type: LegStopPosition): LatLngBounds {
        // last() throws if the leg's line has no points.
        val lastPoint = directionsLeg.line.last()
        return when (type) {
            // The final stop gets a fixed area around the end of the leg's line
            LegStopPosition.Last -> {
                // Both corners are offset from the same end point by 75.0, at angles 315.0 and
                // 135.0, which are 180 apart. The box is therefore the same size for every leg,
                // whatever its length.
                LatLngBounds.builder()
                    .include(
                        GeoUtils.offset(
                            lastPoint,
                            75.0,
                            315.0,
                        ),
                    )
                    .include(
                        GeoUtils.offset(
                            lastPoint,
                            75.0,
                            135.0,
                        ),
                    )
                    .build()
            }
            else -> {
                // Non-final rows frame the whole directions leg.
                directionsLeg.bounds
            }
        }
    }
}
