/*
 * Holds the journey detail page's state as LiveData and changes it from coroutines in
 * viewModelScope. loadJourney records the id, source and options; load then fetches the journey
 * from the saved store or the journey cache, as the source says. show stores the journey as
 * currentJourney and maps it through toViewState and legItems into a JourneyViewState, after which
 * reloadAlarm derives the alarm sheet state. Save, unsave and share report through actionResult,
 * and each successful save or unsave shows the journey again from the cache. The alarm calls end
 * with reloadAlarm, and the vehicle position lookup reports through vehiclePosition.
 */
package nl.dralara.ui.features.journey.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.util.delayMinutes
import app.android.util.parseLatLng
import app.journey.DepartureAlarmScheduler
import app.journey.JourneyCache
import app.journey.SavedJourneyService
import app.journey.ShareService
import app.journey.TimetableRepository
import app.journey.toRentalModality
import app.text.ScheduleFormatter
import journey.detail.ActiveDepartureAlarm
import journey.detail.DepartureAlarmMode
import journey.detail.DepartureAlarmRestriction
import journey.detail.JourneyBanner
import journey.detail.JourneyInfo
import journey.detail.JourneyMap
import journey.detail.JourneyMessage
import journey.detail.JourneyViewState
import journey.detail.ShareJourney
import journey.detail.ShareOption
import journey.detail.TicketInfo
import journey.detail.VehiclePositionTripInformation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import nl.dralara.database.entity.DepartureAlarm
import nl.dralara.domain.A11yText
import nl.dralara.domain.ActionResult
import nl.dralara.domain.ActionTypeLoading
import nl.dralara.domain.ActionType
import nl.dralara.domain.ColorLightDark
import nl.dralara.domain.PlannerOptions
import nl.dralara.domain.Result
import nl.dralara.services.api.model.AdvertisementJourneyLeg
import nl.dralara.services.api.model.ApiJourney
import nl.dralara.services.api.model.ApiJourneyLeg
import nl.dralara.services.api.model.ApiJourneyLegStop
import nl.dralara.services.api.model.ApiMessageType
import nl.dralara.services.api.model.ApiShortenRequest
import nl.dralara.services.api.model.ApiTimetableRequest
import nl.dralara.services.api.model.JourneyType
import nl.dralara.services.api.model.NonOVTransportLeg
import nl.dralara.services.api.model.TransitionJourneyLeg
import nl.dralara.services.api.model.VehicleJourneyLeg
import nl.dralara.ui.features.journey.price.JourneyPriceArgs
import nl.dralara.ui.features.rental.domain.MapNormalLocation
import nl.dralara.ui.features.rental.domain.RentalFacilitiesArguments
import nl.dralara.ui.features.rental.domain.RentalFacilitiesGoal

/**
 * The journey detail page: loads one journey by its source, maps it to the detail's view state,
 * and runs the page's actions (save, unsave, share, departure alarm, vehicle position).
 */
class JourneyDetailViewModel(
    private val journeyCache: JourneyCache,
    private val savedJourneyService: SavedJourneyService,
    private val shareService: ShareService,
    private val departureAlarmScheduler: DepartureAlarmScheduler,
    private val timetableRepository: TimetableRepository,
    private val scheduleFormatter: ScheduleFormatter,
) : ViewModel() {

    /**
     * Starts as Loading, so the page shows loading before loadJourney runs, and load sets Loading
     * again each time it starts.
     */
    private val _journeyState = MutableLiveData<Result<JourneyViewState>>(Result.Loading)
    val journeyState: LiveData<Result<JourneyViewState>> = _journeyState

    /** The journey to share or add to the calendar; null when nothing is waiting to be shared. */
    private val _detailState = MutableLiveData<ShareJourney?>(null)
    val detailState: LiveData<ShareJourney?> = _detailState

    /** The departure alarm of this journey, as the alarm sheet shows it. */
    private val _facilitiesTrigger = MutableLiveData<ActiveDepartureAlarm?>(null)
    val facilitiesTrigger: LiveData<ActiveDepartureAlarm?> = _facilitiesTrigger

    /**
     * Starts empty; showVehiclePosition moves it through Loading to Success or Error, and
     * clearVehiclePosition empties it again.
     */
    private val _vehiclePosition = MutableLiveData<ActionResult<VehiclePositionTripInformation>>(ActionResult.NoActionResult())
    val vehiclePosition: LiveData<ActionResult<VehiclePositionTripInformation>> = _vehiclePosition

    /**
     * Shared by save, unsave and share, each of which sets Loading with its own ActionType so an
     * observer can tell which action a result belongs to.
     */
    private val _actionResult = MutableLiveData<ActionResult<Unit>>(ActionResult.NoActionResult())
    val actionResult: LiveData<ActionResult<Unit>> = _actionResult

    /**
     * True when the shown journey has a public taxi leg; dismissRentalPrompt sets it to false
     * until the next show.
     */
    private val _showFacilities = MutableLiveData(false)
    val showFacilities: LiveData<Boolean> = _showFacilities

    private val _tooltipShown = MutableLiveData(false)
    val tooltipShown: LiveData<Boolean> = _tooltipShown

    /**
     * Null until loadJourney runs; while it is null, load and reemitJourney do nothing.
     */
    private var journeyId: String? = null
    /**
     * Changed by load only after a fetch succeeds, so after a failed refresh, retry repeats the
     * last source that worked, or the one loadJourney set.
     */
    private var journeySource: JourneySource = JourneySource.Refresh
    /**
     * Makes cache loads ask for JourneyType.Short instead of Normal.
     */
    private var shortId: Boolean = false
    /**
     * saveJourney needs these options and skips the save without them.
     */
    private var plannerOptions: PlannerOptions? = null
    /**
     * Held so that a new load cancels the one still running, leaving only the latest fetch to
     * write the state.
     */
    private var loadJob: Job? = null

    /** The journey shown, as last loaded. */
    var currentJourney: ApiJourney? = null
        /**
         * Set only by show, so it is the last journey shown successfully.
         */
        private set

    fun loadJourney(
        journeyId: String,
        journeySource: JourneySource,
        isGooglePlayServicesAvailable: Boolean,
        shortId: Boolean,
        plannerOptions: PlannerOptions,
    ) {
        // Loaded once per page: a new view of the same page keeps the journey it has.
        if (this.journeyId == journeyId && currentJourney != null) return
        // Stored before loading, so retry and refresh can repeat the request.
        this.journeyId = journeyId
        this.journeySource = journeySource
        this.shortId = shortId
        this.plannerOptions = plannerOptions
        load(journeySource)
    }

    /**
     * Uses journeySource, the last source that succeeded or the one loadJourney set.
     */
    fun retry() = load(journeySource)

    /** Asks the backend again, whatever cache the page was opened from. */
    fun refresh() =
        load(
            when (journeySource) {
                // Both saved sources fetch again from the saved store and skip its cached copy.
                // Every other source reloads as Refresh, so Cached and Preview become Refresh.
                JourneySource.SavedCache, JourneySource.Saved -> JourneySource.Saved
                else -> JourneySource.Refresh
            },
        )

    private fun load(source: JourneySource) {
        val id = journeyId ?: return
        // Cancelling first keeps a slower earlier fetch from finishing after this one and
        // overwriting its state.
        loadJob?.cancel()
        _journeyState.value = Result.Loading
        loadJob =
            viewModelScope.launch {
                try {
                    val journey = fetch(id, source)
                    // Set after the fetch succeeds and before show, because toViewState reads
                    // journeySource to flag a state that came from the saved cache.
                    journeySource = source
                    show(journey)
                    // The alarm state depends on currentJourney, which show has just set.
                    reloadAlarm()
                } catch (e: CancellationException) {
                    // Rethrown, so a cancelled job (superseded by a newer load, or ended with the
                    // view model) stops without being shown as an error.
                    throw e
                } catch (e: Exception) {
                    // Any other failure, whether in the fetch or in mapping, becomes the page's
                    // error state.
                    _journeyState.value = Result.Error(e)
                }
            }
    }

    private suspend fun fetch(id: String, source: JourneySource): ApiJourney =
        when (source) {
            // SavedCache uses the stored copy and fetches only when none is stored; Cached does
            // the same with the journey cache.
            JourneySource.SavedCache -> savedJourneyService.getCachedJourney(id) ?: savedJourneyService.fetchJourney(id)
            JourneySource.Saved -> savedJourneyService.fetchJourney(id)
            JourneySource.Cached -> journeyCache.getJourney(id) ?: journeyCache.loadJourney(id, journeyType())
            // Preview always loads as a preview, whatever shortId says.
            JourneySource.Preview -> journeyCache.loadJourney(id, JourneyType.Preview)
            JourneySource.Refresh -> journeyCache.loadJourney(id, journeyType())
        }

    private fun journeyType() = if (shortId) JourneyType.Short else JourneyType.Normal

    private fun show(journey: ApiJourney) {
        currentJourney = journey
        _journeyState.value = Result.Success(toViewState(journey))
        // This is worked out again on every show, so a reemitJourney after dismissRentalPrompt
        // brings the prompt back if the journey still has a public taxi leg.
        _showFacilities.value = journey.legs.any { it is VehicleJourneyLeg && it.isPublicTaxiLeg }
    }

    /** Shows the journey again as the cache now holds it (saved state may have changed meanwhile). */
    fun reemitJourney() {
        val id = journeyId ?: return
        // The cache's copy comes first, since it may reflect a save made meanwhile; otherwise the
        // journey already shown is used, and if neither exists nothing happens.
        val journey = journeyCache.getJourney(id) ?: currentJourney ?: return
        show(journey)
    }

    fun setPlannerOptions(journeySource: JourneySource) {
        // Only changes the source that retry, refresh and the next toViewState read; nothing is
        // loaded.
        this.journeySource = journeySource
    }

    /** The options to plan this journey's trip again. */
    fun journeyPlanId(): PlannerOptions? = plannerOptions

    fun dismissRentalPrompt() {
        _showFacilities.value = false
    }

    fun saveJourney(journey: ApiJourney?) {
        // Both the journey's id and the planner options are needed; if either is missing the save
        // is skipped without any result.
        val id = journey?.id ?: return
        val options = plannerOptions ?: return
        runAction(SavedJourneyService.JourneyAction.SaveJourney) {
            savedJourneyService.saveJourney(id, options)
        }
    }

    fun unsaveJourney() {
        // Unsave acts on currentJourney, not on a journey passed in.
        val id = currentJourney?.id ?: return
        runAction(SavedJourneyService.JourneyAction.DeleteJourney) {
            savedJourneyService.deleteSavedJourneys(listOf(id))
        }
    }

    private fun runAction(type: ActionType, action: suspend () -> Unit) {
        // Loading is set before the launch, so observers see it even if the action finishes at
        // once.
        _actionResult.value = ActionResult.Loading(type)
        viewModelScope.launch {
            try {
                action()
                _actionResult.value = ActionResult.Success(type, Unit)
                // After success the journey is shown again, so the saved flag in the view state
                // follows the change.
                reemitJourney()
            } catch (e: Exception) {
                _actionResult.value = ActionResult.Error(type, e)
            }
        }
    }

    /** Shortens the journey's link, then offers it as a text or a calendar event. */
    fun onShareJourney(option: ShareOption, request: ApiShortenRequest?) {
        val journey = currentJourney ?: return
        // Without a shown journey or a request, nothing happens and no Loading is set.
        val shareRequest = request ?: return
        val type = SavedJourneyService.JourneyAction.ShareJourney
        _actionResult.value = ActionResult.Loading(type)
        viewModelScope.launch {
            try {
                val response = shareService.shorten(shareRequest)
                // The loading state is ended with NoActionResult for this type rather than
                // Success; the share itself travels through detailState.
                _actionResult.value = ActionResult.NoActionResult(type)
                // Holds the share text, both place names, the shortened link, the actual times and
                // the chosen option until resetShareState clears it.
                _detailState.value =
                    ShareJourney(
                        journey.shareText,
                        journey.departureFullName,
                        journey.arrivalFullName,
                        response,
                        journey.departure.actual,
                        journey.arrival.actual,
                        option,
                    )
            } catch (e: Exception) {
                _actionResult.value = ActionResult.Error(type, e)
            }
        }
    }

    fun resetShareState() {
        // LiveData hands its last value to each new observer, so a ShareJourney left here would be
        // delivered again.
        _detailState.value = null
    }

    fun reloadAlarm() {
        val journey = currentJourney ?: return
        viewModelScope.launch {
            // A stored alarm for this journey is used as it is; otherwise newAlarm builds one from
            // the journey.
            val stored = departureAlarmScheduler.getAlarmByJourneyId(journey.id)
            val alarm = stored ?: newAlarm(journey)
            // The mode is Edit only for a stored alarm that is active, so an inactive stored alarm
            // is offered as New; the restriction comes from the alarm's own isAlarmEditable.
            _facilitiesTrigger.value =
                ActiveDepartureAlarm(
                    alarm,
                    if (stored != null && stored.isActive()) DepartureAlarmMode.Edit else DepartureAlarmMode.New,
                    if (alarm.isAlarmEditable()) DepartureAlarmRestriction.None else DepartureAlarmRestriction.IsNotEditable,
                )
        }
    }

    /**
     * The journey's id, place names and actual departure and arrival times, as epoch milliseconds,
     * fill the new alarm.
     */
    private fun newAlarm(journey: ApiJourney) =
        DepartureAlarm(
            journey.id,
            journey.departureFullName,
            journey.arrivalFullName,
            journey.departure.actual.toEpochMilli(),
            journey.arrival.actual.toEpochMilli(),
            0L,
            "",
        )

    fun scheduleAlarm(alarm: DepartureAlarm, minutesBeforeDeparture: Float, onSuccess: () -> Unit, onFailed: () -> Unit) {
        viewModelScope.launch {
            departureAlarmScheduler.scheduleAlarmWithOffset(alarm, minutesBeforeDeparture, onSuccess, onFailed)
            // Runs after the scheduler call returns, so the sheet state follows what the scheduler
            // now holds.
            reloadAlarm()
        }
    }

    /**
     * The sheet's "Remove alarm" (DepartureAlarmBottomSheetContent's onAlarmRemoved, which
     * DepartureAlarmSheet hands on as its onAddAlarm) ends here: the alarm is cancelled and deleted.
     */
    fun addAlarm(alarm: DepartureAlarm, onSuccess: () -> Unit, onFailed: () -> Unit) {
        viewModelScope.launch {
            // After removal, reloadAlarm shows whatever the scheduler still holds for this
            // journey, or a newly built alarm.
            departureAlarmScheduler.removeAlarm(alarm, onSuccess, onFailed)
            reloadAlarm()
        }
    }

    fun updateAlarm(alarm: DepartureAlarm, witteFietsVolume: Float, onSuccess: () -> Unit, onFailed: () -> Unit) {
        viewModelScope.launch {
            // witteFietsVolume is handed to updateAlarmWithOffset as its offset.
            departureAlarmScheduler.updateAlarmWithOffset(alarm, witteFietsVolume, onSuccess, onFailed)
            reloadAlarm()
        }
    }

    /** Removes this journey's alarm, if one is set. */
    fun dismissAlarm() {
        val alarm = _facilitiesTrigger.value?.departureAlarm ?: return
        // Only the alarm in facilitiesTrigger is considered, and only when it is active; before
        // reloadAlarm has run, nothing is removed.
        if (!alarm.isActive()) return
        viewModelScope.launch {
            // The outcome callbacks are empty, but the state is still reloaded afterwards.
            departureAlarmScheduler.removeAlarm(alarm, {}, {})
            reloadAlarm()
        }
    }

    /** Looks up the trip of the leg, to open its live position. */
    fun showVehiclePosition(vehiclePositionData: JourneyItem.VehiclePositionData) {
        val type = VehiclePositionAction
        _vehiclePosition.value = ActionResult.Loading(type)
        viewModelScope.launch {
            try {
                val trip = timetableRepository.getTripTimetable(vehiclePositionData)
                // The request is built from the trip's data owner code, line planning number,
                // journey number and operating day, as the timetable lookup returns them.
                val request = ApiTimetableRequest(trip.dataOwnerCode, trip.linePlanningNumber, trip.journeyNumber, trip.operatingDay)
                _vehiclePosition.value =
                    ActionResult.Success(type, VehiclePositionTripInformation(request, vehiclePositionData.clusterId), showConfirmation = false)
            } catch (e: Exception) {
                _vehiclePosition.value = ActionResult.Error(type, e)
            }
        }
    }

    fun clearVehiclePosition() {
        _vehiclePosition.value = ActionResult.NoActionResult()
    }

    /**
     * The ActionType for the vehicle position lookup, which supplies its loading message.
     */
    private object VehiclePositionAction : ActionType {
        override val loadingMessage = ActionTypeLoading.DownloadVehiclePosition
        override val successMessage = 0
    }

    private fun toViewState(journey: ApiJourney): JourneyViewState {
        // A null ticketsAvailable counts as false.
        val ticketsAvailable = journey.ticketsAvailable == true
        val faqUrl = journey.getTicketsUnavailableFaqUrl()
        // Price details exist only when the price has an information id; this is the priceArgs
        // that JourneyDetailHeader makes clickable.
        val priceArgs =
            journey.price?.priceInformationId?.let { JourneyPriceArgs(it, ticketsAvailable, faqUrl, journey.id) }
        // The delay flag is true when either departure or arrival is delayed, e.g. delays of 0 and
        // 2 minutes give true, and 0 and 0 give false.
        val info =
            JourneyInfo(
                journey.legIcons,
                journey.numberOfChanges,
                scheduleFormatter.formatTime(journey.departure.actual),
                scheduleFormatter.formatDurationClock(journey.duration),
                journey.departure.delayMinutes != 0 || journey.arrival.delayMinutes != 0,
                scheduleFormatter.formatDurationText(journey.duration),
                scheduleFormatter.formatPriceInt(journey.price?.basePrice),
                priceArgs,
            )
        // Each colour pair holds the light and the dark theme value.
        val banner =
            journey.banner?.let {
                JourneyBanner(
                    it.title,
                    it.urlText,
                    ColorLightDark(it.backgroundColorLight.colorInt, it.backgroundColorDark.colorInt),
                    ColorLightDark(it.textColorLight.colorInt, it.textColorDark.colorInt),
                    ColorLightDark(it.edgeColorLight.colorInt, it.edgeColorDark.colorInt),
                    it.url,
                    it.icon,
                )
            }
        // The arguments are positional, so their order must match JourneyViewState's parameters.
        // The fifth is true only for a journey from the saved cache, and the last is true once the
        // actual arrival lies before the moment of mapping; it is not updated afterwards.
        return JourneyViewState(
            journey.departureFullName,
            journey.arrivalFullName,
            journey.status,
            info,
            journeySource == JourneySource.SavedCache,
            JourneyMap(),
            banner,
            journey.message?.let { JourneyMessage(it.description, it.disturbanceId) },
            legItems(journey),
            journey.playlistUrl,
            TicketInfo(journey.id, ticketsAvailable, faqUrl),
            journey.isSaved == true,
            // The link the journey's deep link answers to (IntentRouter: /app/journey/<id>).
            ApiShortenRequest("https://planner.example/app/journey/${journey.id}", journey.departure.planned.toString()),
            journey.arrival.actual.isBefore(java.time.Instant.now()),
        )
    }

    /** A stop before each leg, the leg, and the last leg's arrival stop; transfers between them. */
    private fun legItems(journey: ApiJourney): List<JourneyItem> {
        val items = mutableListOf<JourneyItem>()
        // The last stop added as an arrival. Transfers and advertisements leave it unchanged, so a
        // stop on either side of them can still be matched.
        var lastStop: ApiJourneyLegStop? = null
        for (leg in journey.legs) {
            when (leg) {
                is VehicleJourneyLeg -> {
                    // A leg's start stop is added only when its locationId differs from the last
                    // arrival, e.g. legs A→B and B→C give stop A, leg, stop B, leg, stop C.
                    if (lastStop?.locationId != leg.from.locationId) items.add(stop(leg.from))
                    val from = leg.from
                    // An on-demand leg's info message tells how to book it; its link opens the provider's offer there.
                    val booking = leg.messages?.firstOrNull { leg.onDemandTransportation && it.messageType == ApiMessageType.Info }
                    // The booking message is taken out of the alerts list and passed on its own,
                    // so it is not shown twice.
                    items.add(
                        JourneyItem.Intermediate(
                            leg.id,
                            JourneyItem.Operator(leg.operatorName, leg.description.transportModeName, leg.description.serviceLine, leg.serviceColor),
                            leg.description.serviceDestination,
                            leg.icon,
                            leg.intermediateStops.map { JourneyItem.StopIntermediate(scheduleFormatter.buildStopTime(it.time), it.fullName) },
                            leg.occupancy,
                            leg.messages
                                ?.filter { it != booking }
                                ?.map { JourneyItem.InfoAlert(it.description, it.disturbanceId, null, it.messageType) },
                            booking?.let {
                                // Booking details get FlexOv data only when the leg's start has
                                // coordinates.
                                val flexOv = from.latLong?.let { JourneyItem.FlexOvDetails(leg.operatorName, it.parseLatLng(), leg.modality) }
                                JourneyItem.InfoAlert(it.description, it.disturbanceId, flexOv, it.messageType)
                            },
                            leg.advertisementParameters?.let { JourneyItem.LegAdvertisement(leg.id, it) },
                            null,
                            if (from.stopId != null && from.clusterId != null && leg.description.serviceCode != null) {
                                // Vehicle position data needs the stop id, the cluster id and the
                                // service code all present; otherwise null.
                                JourneyItem.VehiclePositionData(
                                    leg.operatorCode,
                                    leg.description.serviceCode,
                                    from.stopId,
                                    from.time.planned.toString(),
                                    leg.description.serviceDestination.orEmpty(),
                                    from.clusterId,
                                )
                            } else {
                                null
                            },
                            status = leg.legStatus,
                        ),
                    )
                    // The arrival stop is always added and becomes lastStop.
                    items.add(stop(leg.to))
                    lastStop = leg.to
                }
                is TransitionJourneyLeg ->
                    items.add(JourneyItem.Transfer(leg.icon, leg.description, legId = leg.id, missedTransfer = leg.missedTransfer))
                is AdvertisementJourneyLeg -> items.add(JourneyItem.Advertisement(leg.id, leg.advertisementParameters))
                else -> {
                    val from = leg.from
                    // Other legs may lack from or to; a missing from adds no stop.
                    if (from != null && lastStop?.locationId != from.locationId) items.add(stop(from))
                    // firstMile is true while no earlier leg has set lastStop, which includes a
                    // leg that comes after transfers or advertisements only.
                    items.add(transfer(leg, firstMile = lastStop == null))
                    // Without a to stop, lastStop keeps its previous value.
                    leg.to?.let {
                        items.add(stop(it))
                        lastStop = it
                    }
                }
            }
        }
        return items
    }

    /**
     * A walk or a ride on a vehicle of one's own or a shared one. A shared vehicle's pick-up is the first mile's rental
     * card when the journey starts with it at a named facility, else a link to the rental facilities where the leg starts.
     */
    private fun transfer(leg: ApiJourneyLeg, firstMile: Boolean): JourneyItem.Transfer {
        // pickup is the collection point of a public NonOVTransportLeg only; any other leg, or one
        // without a collection point, becomes a plain transfer with just its icon and id.
        val pickup = (leg as? NonOVTransportLeg)?.takeIf { it.isPublic }?.collectionPoint
        if (leg !is NonOVTransportLeg || pickup == null) return JourneyItem.Transfer(leg.icon, null, legId = leg.id, missedTransfer = false)
        val modality = pickup.modalityType.toRentalModality()
        // args exists only when the leg's start has coordinates; it centres the rental facilities
        // map there and preselects the pick-up's modality.
        val args =
            leg.from?.let { from ->
                from.latLong?.let {
                    val center = MapNormalLocation(it.parseLatLng(), fullName = from.fullName)
                    RentalFacilitiesArguments(center, RentalFacilitiesGoal.RentVehicle, selectedRentalModality = modality)
                }
            }
        val facilityId = pickup.facilityId
        // A first-mile pick-up with a facility id gets the rental card with pick-up and return
        // descriptions; any other pick-up gets a rental location titled by its description, or by
        // the leg's when it has none.
        return if (firstMile && facilityId != null) {
            val rental = JourneyItem.FirstMileRental(pickup.description, leg.returnPoint?.description, modality, facilityId, false, null, args)
            JourneyItem.Transfer(leg.icon, null, legId = leg.id, firstMileRental = rental, missedTransfer = false)
        } else {
            val location = JourneyItem.RentalLocation(pickup.description ?: leg.description, rentalFacilitiesArgs = args)
            JourneyItem.Transfer(leg.icon, null, legId = leg.id, rentalLocation = location, missedTransfer = false)
        }
    }

    /**
     * The stop carries its actual platform, or null when it has none.
     */
    private fun stop(stop: ApiJourneyLegStop) =
        JourneyItem.Stop(
            scheduleFormatter.buildStopTime(stop.time),
            stop.locationId,
            A11yText(stop.fullName),
            stop.platform?.actual,
        )
}
