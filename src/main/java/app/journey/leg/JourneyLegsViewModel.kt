/*
 * Turns a cached journey into a list of stop items for the legs screen, each carrying its time,
 * platform, colours, operator, accessibility text and map bounds. Once arguments arrive, the
 * journey is taken from the cache and its directions are loaded; then buildLegState makes one item
 * per walking, cycling or vehicle leg, plus one for the final stop. Separate LiveData holders
 * track the selected position, the active leg id and the map camera, and selectLeg updates the
 * last two together.
 */
package app.journey.leg

import app.android.util.delayMinutes
import app.android.util.filterNotNull
import app.android.util.mapAsync
import app.android.util.occupancyIconRes
import app.directions.Directions
import app.directions.DirectionsLeg
import com.google.maps.android.SphericalUtil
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

    /**
     * Set once by initArguments; every change that passes distinctUntilChanged rebuilds legsState.
     */
    private val argumentsData = MutableLiveData<JourneyArguments>()
    private val selectedPositionData = MutableLiveData<Int>()

    val selectedPosition: LiveData<Int> = selectedPositionData
    /**
     * The mapping runs in viewModelScope, so an item list is built on each new argument value and
     * not on each observer.
     */
    val legsState = argumentsData.distinctUntilChanged().mapAsync(viewModelScope) { arguments ->
        // The legs screen opens from the journey's detail, which has put the journey in the cache.
        val journey = requireNotNull(journeysService.getJourney(arguments.journeyId)) { "Journey ${arguments.journeyId} is not cached" }
        // These directions supply the per-leg polyline and bounds, matched to journey legs by id;
        // a leg without a matching directions leg produces no item.
        val directions = directionsService.loadDirections(journey, true, "JourneyLegViewModel")
        buildLegState(arguments, journey, directions)
    }

    private val mapMovementData = MutableLiveData<MapCamera?>(null)
    /**
     * The initial null is filtered out, so observers get nothing until the first attach, and a
     * camera equal to the last one emitted is not sent again.
     */
    private val mapMovement: LiveData<MapCamera> = mapMovementData.filterNotNull().distinctUntilChanged()

    override fun getViewModelStore(): LiveData<MapCamera> = mapMovement

    private val activeLegIdData = MutableLiveData<String?>(null)
    override val activeLegId: LiveData<String?> = activeLegIdData.distinctUntilChanged()

    /**
     * Only the first call takes effect, so calling this again with other arguments neither
     * replaces them nor rebuilds the legs.
     */
    fun initArguments(arguments: JourneyArguments) {
        if (argumentsData.value == null) {
            argumentsData.value = arguments
        }
    }

    fun selectPosition(position: Int) {
        this.selectedPositionData.value = position
    }

    /**
     * The camera is moved to the leg's bounds before the leg is marked active; both go through the
     * public setters below.
     */
    fun selectLeg(leg: LegItem) {
        attach(MapCamera.CameraBounds(bounds = leg.bounds))
        setActiveLegId(leg.id)
    }

    // 2131886084: the delay text (plurals) taking the delay in minutes
    private fun ApiPlannedActualDateTime.formatDelay(): String =
        if (delayMinutes > 0) {
            // Called from the vehicle content description; a delay of zero or less gives an empty
            // string, which leaves that line of the description blank.
            resourceService.quantityString(2131886084, delayMinutes)
        } else {
            ""
        }

    private fun buildLegState(
        arguments: JourneyArguments,
        journey: ApiJourney,
        directions: Directions,
    ): LegItems {
        // Updated inside flatMap, so each item sees the leg before it. After the loop it holds the
        // final leg, which the Last item then treats as its own previous leg.
        var previousLeg: ApiJourneyLeg? = null
        // Each kept leg adds an item at its start stop, and the final kept leg adds a second item
        // at its end stop. Example: walk, train, walk gives four items: walk start, train start,
        // second walk start, second walk end. At least one kept leg is needed, since last() throws
        // on an empty list.
        val legItems = journey.legs
            .filter { it is NonOvTravelLeg || it is VehicleJourneyLeg }
            .flatMap { leg ->
                val lineItem = createLeg(leg, previousLeg, leg.from, directions, LegStopPosition.FirstAndMiddle)
                // Set even when createLeg returns null, so a dropped item still counts as the
                // previous leg for the next one.
                previousLeg = leg
                listOfNotNull(lineItem)
            } +
            journey.legs.filter { it is NonOvTravelLeg || it is VehicleJourneyLeg }
                .last().let { lastLeg ->
                    createLeg(lastLeg, previousLeg, lastLeg.to, directions, LegStopPosition.Last)
                        ?.copy(occupancy = null)
                }.let { listOfNotNull(it) }

        // With no legId the first item is selected; otherwise it is the first item with that id,
        // which for the final leg is its start item and not the Last item. No match gives -1.
        return LegItems(
            legs = legItems,
            selected = legItems.indexOfFirst { arguments.legId == null || it.id == arguments.legId },
            directions = directions,
        )
    }

    private fun createLeg(
        leg: ApiJourneyLeg,
        previousLeg: ApiJourneyLeg?,
        stop: ApiJourneyLegStop?,
        directions: Directions,
        type: LegStopPosition,
    ): LegItem? {
        // A leg without the requested stop yields no item.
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
        // Any NonOvTravelLeg other than a walking one is routed as cycling.
        val navigationTravelMode = if (leg is WalkingJourneyLeg) {
            NavigationTravelMode.Walking
        } else {
            NavigationTravelMode.Bicycling
        }
        // If directions lack this leg, the item is dropped and boundsFor is never reached.
        val legDirections = directions.legs.find { it.id == leg.id } ?: return null

        // The Last item omits the transfer text and navigation, leaving only the arrival stop.
        return LegItem(
            id = leg.id,
            time = formatter.buildStopTime(stop.time),
            legType = type,
            platform = stop.platform?.actual,
            label = stop.fullName,
            operator = null,
            transferDescription = if (type == LegStopPosition.Last) {
                null
            } else {
                leg.description
            },
            icon = parseIconType(leg.icon) ?: IconType.QuestionMark,
            lineType = LegLineStyle.Dashed,
            line = null,
            stopColor = (previousLeg as? VehicleJourneyLeg)
                ?.takeIf { it.serviceColor?.backgroundColor != null }
                ?.serviceColor?.foregroundColor,
            bounds = boundsFor(legDirections, type),
            stopInfoButtonLabel = stop.stopInfoButtonLabel,
            locationId = stop.locationId,
            contentDescription = """
                    ${stop.platform?.actual ?: ""}
                    ${formatter.formatTime(stop.time.actual)}
                    ${IconType.Walking.contentDescriptionRes?.let { resourceService.formatString(it) }}
                    ${leg.description}
                    ${stop.fullName}
                    """.trimIndent(),
            navigationParams = if (type == LegStopPosition.Last) {
                null
            } else {
                NavigationParams(
                    originLatLong = leg.from?.latLong,
                    destinationLatLong = leg.to?.latLong,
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
        // As for walking legs, a leg missing from directions is dropped.
        val legDirections = directions.legs.find { it.id == leg.id } ?: return null

        return LegItem(
            id = leg.id,
            time = formatter.buildStopTime(stop.time),
            legType = type,
            platform = stop.platform?.actual,
            label = stop.fullName,
            transferDescription = null,
            icon = parseIconType(leg.icon) ?: IconType.QuestionMark,
            lineType = LegLineStyle.Solid,
            line = LegItemLine(
                lineColor = leg.serviceColor?.foregroundColor,
                lineBackground = if (type != LegStopPosition.Last) {
                    leg.serviceColor?.backgroundColor
                } else {
                    null
                },
            ),
            stopColor = (previousLeg as? VehicleJourneyLeg)
                ?.takeIf { it.serviceColor?.backgroundColor != null }
                ?.serviceColor?.foregroundColor,
            bounds = boundsFor(legDirections, type),
            operator = JourneyItem.Operator(
                name = leg.operatorName,
                transportModeName = leg.description.transportModeName,
                serviceLine = leg.description.serviceLine.takeUnless { leg.modality.equals("Train", ignoreCase = true) },
                serviceLineColor = leg.serviceColor,
            ),
            stopInfoButtonLabel = stop.stopInfoButtonLabel,
            locationId = stop.locationId,
            contentDescription = """
                    ${stop.platform?.actual ?: ""}
                    ${formatter.formatTime(stop.time.actual)}
                    ${stop.time.formatDelay()}
                    ${parseIconType(leg.modality)?.contentDescriptionRes?.let { resourceService.formatString(it) } ?: ""}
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
        // The leg's line must have at least one point, since last() throws on an empty list.
        val lastPoint = directionsLeg.line.last()
        return when (type) {
            // The final stop gets a fixed area around the end of the leg's line
            LegStopPosition.Last -> {
                // Offsets of 75 m to the north-west and south-east of the end point span a square
                // about 106 m wide (75·sin 45° ≈ 53 m each way). This keeps the zoom the same
                // whatever the leg's length.
                LatLngBounds.builder()
                    .include(
                        SphericalUtil.computeOffset(
                            lastPoint,
                            75.0,
                            315.0,
                        ),
                    )
                    .include(
                        SphericalUtil.computeOffset(
                            lastPoint,
                            75.0,
                            135.0,
                        ),
                    )
                    .build()
            }
            else -> {
                // Earlier stops use the full bounds of their leg from directions.
                directionsLeg.bounds
            }
        }
    }
}
