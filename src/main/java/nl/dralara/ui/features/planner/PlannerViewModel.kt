/*
 * Turns the planner options into the rows of the journey list, and checks whether the chosen first
 * and last miles are available. Validated options and load-more actions are merged, paired with
 * the on-demand and WMO toggle state and the reload trigger, and loaded one at a time through
 * loadPlan. The result is then joined with refresh requests and advertisement parameters and
 * turned into rows by createPlanItems. Options whose miles are not yet validated go through a
 * second chain instead: they are written to optionsToValidate, which starts an availability
 * request, and the answer can reset unavailable miles to walking. The chains share mutable fields:
 * planOrigin is used once per plan, lastPlannedOptions is updated on each plan, and
 * isOnDemandToggledByUser and lastModalityAvailability are read by later steps.
 */
package nl.dralara.ui.features.planner

import analytics.AnalyticsService
import analytics.ConsentService
import analytics.RemoteConfigService
import analytics.RouteType
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import ui.components.custom.TagData
import ui.helpers.SurfaceSubtleColors
import app.text.ScheduleFormatter
import app.journey.JourneyPlanRepository
import app.journey.LocationRepository
import app.journey.LocationType
import app.journey.NearbyLocationsRepository
import app.journey.PlannerOptionsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.Logger
import logging.LogLevel
import nl.dralara.database.entity.ExtraPlannerOptions
import nl.dralara.domain.JourneyMile
import nl.dralara.domain.ModalityPart
import nl.dralara.domain.PlanOrigin
import nl.dralara.domain.PlannerLocation
import nl.dralara.domain.PlannerOptions
import nl.dralara.domain.Result
import nl.dralara.services.api.model.ApiAdvertisementParameters
import nl.dralara.services.api.model.ApiAdvertisementPlanItem
import nl.dralara.services.api.model.ApiJourney
import nl.dralara.services.api.model.ApiJourneyPlanItem
import nl.dralara.services.api.model.ApiJourneyStatus
import nl.dralara.services.api.model.ApiMessage
import nl.dralara.services.api.model.ApiMessagePlanItem
import nl.dralara.services.api.model.ApiModalityAvailabilityRequest
import nl.dralara.services.api.model.ApiModalityAvailabilityResponse
import nl.dralara.services.api.model.ApiPlanItem
import nl.dralara.services.api.model.ApiPlanResponse
import nl.dralara.services.api.model.ApiPlanSection
import nl.dralara.services.api.model.VehicleJourneyLeg
import nl.dralara.services.api.model.WmoType
import nl.dralara.services.library.current_location.CurrentLocationException
import nl.dralara.services.preferences.PlannerSettings
import app.planner.JourneyMilePosition
import app.planner.DepartureTimeSlot
import app.planner.PlannerHeaderData
import app.planner.PlannerAppBarData
import app.planner.AdvertisementParametersForFasterLoading
import app.planner.PlannerFragmentArgs
import app.planner.OptionalToggleData
import app.preferences.DeveloperPrefs
import app.preferences.FeatureOnboardingPrefs
import app.preferences.PlannerPreferences
import app.platform.ResourceService
import app.ui.extensions.ColorRole
import app.android.util.combineLatest
import app.android.util.combineLatestPair
import app.android.util.debounce
import app.android.util.delayMinutes
import app.android.util.filterByPredicate
import util.filterNotLoading
import app.android.util.filterNotNull
import app.android.util.mapAsync
import util.mapAsyncWithLoading
import app.android.util.mergeAll
import app.android.util.liveDataOf
import app.android.util.peek
import app.android.util.toCoordinateString
import app.android.util.occupancyIconRes
import app.android.util.occupancyStringRes
import java.util.Locale

class PlannerViewModel(
    savedState: SavedStateHandle,
    private val formatter: ScheduleFormatter,
    private val plannerService: JourneyPlanRepository,
    private val resourceService: ResourceService,
    private val plannerPrefs: PlannerPreferences,
    private val featureOnboardingPrefs: FeatureOnboardingPrefs,
    private val locationService: LocationRepository,
    private val remoteConfigService: RemoteConfigService,
    private val nearbyLocationsService: NearbyLocationsRepository,
    private val developerPreferencesService: DeveloperPrefs,
    private val consentService: ConsentService,
    analyticsService: AnalyticsService,
    extraPlannerOptionsService: PlannerOptionsRepository,
) : BasePlannerViewModel(savedState, analyticsService, extraPlannerOptionsService) {

    /**
     * Options of the most recent plan request, recorded by determinePlanOrigin. The peek step
     * compares new options against it to decide whether the on-demand toggle is reset.
     * determinePlanOrigin also uses it to spot a change that keeps from, via and to the same.
     */
    private var lastPlannedOptions: PlannerOptions? = null

    /**
     * Latest availability result, stored by the peek on modalityAvailability. The request filter
     * reads it so that a repeated request is sent again after an Error.
     */
    private var lastModalityAvailability: Result<ApiModalityAvailabilityResponse>? = null

    /**
     * Set by setOnDemandChecked and cleared once a plan result has been turned into rows. While it
     * is true, changed options keep the user's on-demand choice, unless the options switch the
     * OnDemand modality off.
     */
    private var isOnDemandToggledByUser = false

    override fun getAnalyticsScreen(): RouteType = RouteType.Planner

    override fun getRequestInProgress(): Boolean = true

    /**
     * Fed by onMoreLoadRequested and merged with the options stream, so load-more actions go
     * through the same loading step as new plans.
     */
    private val loadMoreRequests = MutableLiveData<PlannerAction.LoadMore>()

    /**
     * Emitted by reload(). It joins the chain after the asynchronous load, so it never reaches
     * loadPlan itself.
     */
    private val refreshRequests = MutableLiveData<Unit>()

    /**
     * Pending origin for the next plan. swapLocations, refreshPlan(true) and initialize set it.
     * determinePlanOrigin uses it only when no other case applies, and then resets it to Plan, so
     * a set value affects one request.
     */
    private var planOrigin = PlanOrigin.Plan

    /**
     * Visible until the preference records that it was shown. dismissPlanOnboarding stores that
     * and hides it.
     */
    private val _planOnboardingVisible = liveDataOf(!featureOnboardingPrefs.planOnboardingShown)
    val planOnboardingVisible = _planOnboardingVisible

    private val _optionsOnboardingVisible = liveDataOf(!featureOnboardingPrefs.optionsOnboardingShown)
    val optionsOnboardingVisible = _optionsOnboardingVisible

    /**
     * Whether the WMO toggle is shown. A successful result containing WMO items sets it, and the
     * peek step clears it for each new request unless both the request and the toggle state carry
     * a WMO type.
     */
    val wmoEnabled = MutableStateFlow(false)

    /**
     * Whether the on-demand toggle is shown. A result with on-demand items sets it, and the peek
     * step clears it when the toggle is reset.
     */
    val onDemandEnabled = MutableStateFlow(false)

    /**
     * The user's toggle choices. Because it is combined into the plan chain, changing a toggle
     * runs the load again with the latest request.
     */
    val transportToggleState = liveDataOf(OptionalToggleData())

    /**
     * When the options have no dateTime, the date and time fall back to the same string resource
     * and the day becomes an empty string. The last header argument is true only when the extra
     * options carry no WMO type.
     */
    val headerState: LiveData<PlannerAppBarData> = optionsLiveData.filterNotNull().map { options ->
        val targetTypeName = resourceService.formatString(options.targetDateTime.type.displayNameRes)
        val date = options.targetDateTime.dateTime?.let { formatter.formatDateTime(it.toInstant()) }
            ?: resourceService.formatString(2132018804)
        val dateDescription = options.targetDateTime.dateTime?.let { formatter.formatDateTime(it.toInstant()) }
            ?: resourceService.formatString(2132018804)
        val content = PlannerHeaderData(
            options.from?.label,
            options.to?.label,
            options.via?.label,
            options.firstMile,
            options.lastMile,
            options.targetDateTime,
            date,
            dateDescription,
            targetTypeName,
            options.numberOfNonDefaultExtraOptionValues,
            options.extraOptions.wmoType == null
        )
        val day = options.targetDateTime.dateTime?.let { formatter.formatDate(it.toInstant()) } ?: ""
        val time = options.targetDateTime.dateTime?.let { formatter.formatTime(it.toInstant()) }
            ?: resourceService.formatString(2132018804)
        PlannerAppBarData(content, day, time)
    }

    /**
     * distinctUntilChanged keeps a repeated from location from fetching nearby stops again. The
     * result is a Result, which advertisementParameters checks for Success. Keys get the "Van"
     * prefix.
     */
    private val fromAdvertisementParameters = optionsLiveData.filterNotNull()
        .map { it.from }
        .filterNotNull()
        .distinctUntilChanged()
        .mapAsync(viewModelScope) { location -> getLocationAdvertisementParameters(location, "Van") }

    /**
     * Same as the from chain, for the to location with the "Naar" prefix.
     */
    private val toAdvertisementParameters = optionsLiveData.filterNotNull()
        .map { it.to }
        .filterNotNull()
        .distinctUntilChanged()
        .mapAsync(viewModelScope) { location -> getLocationAdvertisementParameters(location, "Naar") }

    /**
     * Three cases, checked in order. If isAdvertisementEnabled, only the OverviewOne unit gets
     * parameters, with the base targeting and no location keys. Otherwise, if
     * locationsLoadingEnabled, both units get the targeting plus each successful location map, for
     * example VanId, VanPlaats, VanHalte and NaarId, NaarPlaats, NaarHalte. Otherwise an empty
     * AdvertisementParametersForFasterLoading is returned. Both plannerAd calls are given the same
     * map instance.
     */
    private val advertisementParameters: LiveData<AdvertisementParametersForFasterLoading> =
        fromAdvertisementParameters.combineLatestPair(toAdvertisementParameters).map { (fromParameters, toParameters) ->
            isAdvertisementEnabled
            val targeting = mutableMapOf(
                "loadFasterAds" to listOf(locationsLoadingEnabled.toString()),
                "preLoadingAdsPart2" to listOf(remoteConfigService.getAdsPreLoadingPart2().toString()),
                "AppBrand" to listOf("ExampleBrand"),
                "Taal" to listOf(Locale.getDefault().language),
            )
            if (isAdvertisementEnabled) {
                return@map AdvertisementParametersForFasterLoading(
                    ApiAdvertisementParameters.plannerAd("YOUR_AD_UNIT_PATH/JourneyAdvice/OverviewOne", targeting),
                    null
                )
            }
            if (locationsLoadingEnabled) {
                if (fromParameters is Result.Success) {
                    targeting.putAll(fromParameters.value)
                }
                if (toParameters is Result.Success) {
                    targeting.putAll(toParameters.value)
                }
                return@map AdvertisementParametersForFasterLoading(
                    ApiAdvertisementParameters.plannerAd("YOUR_AD_UNIT_PATH/JourneyAdvice/OverviewOne", targeting),
                    ApiAdvertisementParameters.plannerAd("YOUR_AD_UNIT_PATH/JourneyAdvice/OverviewContentMiddle", targeting)
                )
            }
            AdvertisementParametersForFasterLoading()
        }

    /**
     * Only options whose journey miles are validated pass here; the rest go to
     * unavailableJourneyMilePositions. The order matters: the peek resets toggles before the
     * request is paired with transportToggleState. mapAsyncWithLoading runs loadPlan for the
     * latest pair. Refresh and advertisement parameters come after loading, so a change in either
     * one rebuilds the rows without fetching the plan again.
     */
    private val planItemsResult: LiveData<Result<List<PlannerListItem>>> = optionsLiveData.filterNotNull()
        .filterByPredicate { it.selectedJourneyMilesValidated }
        .map<PlannerOptions, PlannerAction> { PlannerAction.Options(it) }
        .mergeAll(loadMoreRequests)
        .peek { request ->
            if (!isOnDemandToggledByUser && request.options != lastPlannedOptions ||
                !request.options.isModalityEnabled(ModalityPart.OnDemand)
            ) {
                // Since && binds before ||, this runs when the user has not touched the toggle and
                // the options differ from the last plan, or when the options switch OnDemand off.
                // The toggle returns to checked and is hidden until a result shows on-demand items
                // again.
                transportToggleState.value = transportToggleState.value?.copy(hasTransportOnDemand = true)
                onDemandEnabled.value = false
            }
            // When both the request and the current toggle hold a WMO type, the user's WMO choice
            // and the toggle's visibility are kept.
            if (request.options.extraOptions.wmoType != null && transportToggleState.value?.wmoType != null) {
                return@peek
            }
            // Otherwise the request's WMO type, possibly null, replaces the toggle value and the
            // WMO toggle is hidden.
            transportToggleState.value = transportToggleState.value?.copy(wmoType = request.options.extraOptions.wmoType)
            wmoEnabled.value = false
        }
        .combineLatestPair(transportToggleState)
        .combineLatest(reloadTrigger)
        .mapAsyncWithLoading(
            viewModelScope,
            loadingValue = { (request, _) ->
                // A new plan shows placeholder items, loading more keeps the current list
                if (request !is PlannerAction.LoadMore) Result.Success(PlanResult.loading()) else Result.Loading
            }
        ) { (request, toggles) ->
            if (onDemandEnabled.value) {
                // Toggle values are applied only while the toggle is shown. request.options is
                // reassigned on the request itself, so determinePlanOrigin and the earlier and
                // later actions built in loadPlan see the adjusted options.
                request.options = request.options.copyWithModality(ModalityPart.OnDemand, toggles.hasTransportOnDemand)
            }
            if (wmoEnabled.value) {
                // Same as for on-demand: the WMO type from the toggle replaces the requested one
                // only while the WMO toggle is shown.
                request.options = request.options.copyWithWMOType(toggles.wmoType)
            }
            loadPlan(request)
        }
        .combineLatest(refreshRequests)
        .combineLatestPair(advertisementParameters)
        .map { (result, adParameters) ->
            when (result) {
                is Result.Success -> try {
                    val planData = result.value
                    // Toggles are shown once a result contains matching items, and stay visible
                    // until `peek` hides them for a later request.
                    if (!onDemandEnabled.value) {
                        onDemandEnabled.value = planData.sections.containsOnDemandItems()
                    }
                    if (!wmoEnabled.value) {
                        wmoEnabled.value = planData.sections.containsWmoItems()
                    }
                    // Cleared once a result is shown, so the next options change resets the
                    // on-demand toggle again.
                    isOnDemandToggledByUser = false
                    Result.Success(createPlanItems(planData, adParameters))
                } catch (e: Exception) {
                    // An exception while building the rows becomes an error result instead of
                    // leaving the mapping step.
                    Result.Error(e)
                }
                is Result.Error, is Result.Loading, is Result.Empty -> result
            }
        }
        .map { result ->
            val error = result.error as? CurrentLocationException
            // A current-location error is rebuilt with the same type and cause and true as the
            // third argument. Every other result passes through unchanged.
            if (error != null) Result.Error(CurrentLocationException(error.type, error.cause, true)) else result
        }

    /**
     * Drops Result.Loading. A new plan's placeholder list is a Success, so it still arrives here;
     * a load-more request's Loading does not.
     */
    val planItems = planItemsResult.filterNotLoading()

    /**
     * True only while the value is Result.Loading, which the loadingValue gives for load-more
     * requests. A new plan's placeholder list reads as false.
     */
    val isPlanLoading = planItemsResult.map { it == Result.Loading }

    /**
     * Null options give false.
     */
    val hasCurrentLocation = optionsLiveData.map { options: PlannerOptions? ->
        options?.from is PlannerLocation.Current ||
                options?.to is PlannerLocation.Current ||
                options?.via is PlannerLocation.Current
    }

    /**
     * The checkbox for saving extra options. applyOptions reads it and resets it to false.
     */
    val saveExtraOptionsChecked = MutableStateFlow(false)

    val extraOptionsSavingEnabled = MutableStateFlow(false)

    /**
     * Options whose journey miles are checked. selectJourneyMilePosition and the switchMap in
     * unavailableJourneyMilePositions write it; resetUnavailableJourneyMiles reads it back.
     */
    private val optionsToValidate = MutableLiveData<PlannerOptions>()

    /**
     * The mile whose option sheet is open; null when the sheet is closed.
     */
    private val journeyMilePosition = MutableLiveData<JourneyMilePosition?>()

    /**
     * Options without both from and to give no request and are dropped. A request equal to the
     * last one forwarded is skipped, unless the last stored availability was an Error. For
     * example, the same from and to sent twice after a Success makes one call, while after an
     * Error they make two.
     */
    private val modalityAvailability: LiveData<Result<ApiModalityAvailabilityResponse>> = run {
        val requests = optionsToValidate.filterNotNull().map { it.toAvailabilityRequest() }.filterNotNull()
        val distinctRequests = MediatorLiveData<ApiModalityAvailabilityRequest>()
        var isFirstRequest = true
        // Skips repeated requests, unless the previous availability check failed
        distinctRequests.addSource(requests) { request ->
            if (isFirstRequest || distinctRequests.value != request || lastModalityAvailability is Result.Error) {
                isFirstRequest = false
                distinctRequests.value = request
            }
        }
        distinctRequests
    }.mapAsyncWithLoading(viewModelScope) { request ->
        if (!remoteConfigService.isModalityAvailabilityEnabled()) {
            // With the feature switched off in remote config, an empty response is returned and no
            // call is made.
            return@mapAsyncWithLoading ApiModalityAvailabilityResponse()
        }
        locationService.getModalityAvailability(request)
    }.peek { lastModalityAvailability = it }

    /**
     * Loading becomes null so that journeyMileAvailability emits null while a request runs, and
     * journeyMileDataState, which filters nulls, keeps its last data.
     */
    private val modalityAvailabilityOrNull = modalityAvailability.map { result ->
        if (result == Result.Loading) null else result
    }

    /**
     * The 250 ms debounce keeps quick answers from briefly showing a loading state. Emits the open
     * position with a loading flag, or null when no sheet is open or no availability exists yet.
     */
    val journeyMileLoading = journeyMilePosition.combineLatestPair(modalityAvailability)
        .debounce(250L)
        .map { (position, result) ->
            if (position != null && result != null) Pair(position, result is Result.Loading) else null
        }

    /**
     * An error gives the position paired with null availability, so the sheet can still be built
     * without availability data.
     */
    private val journeyMileAvailability = journeyMilePosition.combineLatestPair(modalityAvailabilityOrNull)
        .map { (position, result) ->
            if (position != null && result != null) {
                if (result is Result.Success) Pair(position, result.value.availability(position)) else Pair(position, null)
            } else {
                null
            }
        }

    /**
     * Built from the current options, the availability for that side (or null) and the
     * remote-config flag.
     */
    val journeyMileDataState = journeyMileAvailability.filterNotNull().map {
        it.first.buildModalityOptions(options, it.second, remoteConfigService.isModalityAvailabilityEnabled())
    }

    /**
     * Options with miles not yet validated go here. The switchMap writes optionsToValidate as a
     * side effect, which starts the availability request, and then observes the result. Once it is
     * no longer loading, resetUnavailableJourneyMiles emits the positions it reset.
     */
    val unavailableJourneyMilePositions = optionsLiveData.filterNotNull()
        .filterByPredicate { !it.selectedJourneyMilesValidated }
        .switchMap { plannerOptionsToValidate ->
            modalityAvailability.also { optionsToValidate.value = plannerOptionsToValidate }
        }
        .filterNotLoading()
        .map { resetUnavailableJourneyMiles(it) }

    /**
     * A getter, so consent, config and developer settings are read again on each use.
     */
    private val locationsLoadingEnabled
        get() = !consentService.isConsentRequired() && remoteConfigService.isRentalEnabled() && !developerPreferencesService.isAlwaysDisabled

    private val isAdvertisementEnabled
        get() = !consentService.isConsentRequired() && remoteConfigService.isAdsPreLoadingVariantTwo() && !developerPreferencesService.isAlwaysDisabled

    /**
     * Example: the prefix "Van" gives the keys VanId, VanPlaats and VanHalte, each holding a
     * one-element list.
     */
    private fun MutableMap<String, List<String>>.putLocationParameters(
        extraParameterName: String,
        id: String,
        place: String,
        label: String
    ) {
        put(extraParameterName + "Id", listOf(id))
        put(extraParameterName + "Plaats", listOf(place))
        put(extraParameterName + "Halte", listOf(label))
    }

    /**
     * Returns an empty map when location loading is off. A Station or Stop location uses its own
     * id, place (empty when null) and label. Any other location uses the first nearby station or
     * stop found for its coordinates. It stays empty without coordinates or without a nearby
     * result.
     */
    private suspend fun getLocationAdvertisementParameters(
        location: PlannerLocation,
        extraParameterName: String
    ): Map<String, List<String>> {
        val parameters = LinkedHashMap<String, List<String>>()
        if (!locationsLoadingEnabled) {
            return parameters
        }
        if (location is PlannerLocation.Location) {
            val locationType = location.locationType
            if (locationType != null && arrayOf(LocationType.Station, LocationType.Stop).any { it == locationType }) {
                parameters.putLocationParameters(extraParameterName, location.id, location.place ?: "", location.label)
                return parameters
            }
        }
        val latLong = location.latLong ?: return parameters
        val response = nearbyLocationsService.getNearbyLocations(latLong.toCoordinateString(), listOf(LocationType.Station, LocationType.Stop))
        response?.locations?.firstOrNull()?.let { nearbyLocation ->
            parameters.putLocationParameters(
                extraParameterName,
                nearbyLocation.id,
                nearbyLocation.place,
                nearbyLocation.displayLabel
            )
        }
        return parameters
    }

    /**
     * Returns the first-mile availability for Start and the last-mile availability for End.
     */
    private fun ApiModalityAvailabilityResponse.availability(forJourneyMilePosition: JourneyMilePosition) =
        when (forJourneyMilePosition) {
            JourneyMilePosition.Start -> firstMileAvailability
            JourneyMilePosition.End -> lastMileAvailability
        }

    /**
     * Keys that map to no JourneyMile are left out. The result is null when that side has no
     * availability.
     */
    private fun ApiModalityAvailabilityResponse.availableJourneyMiles(
        forJourneyMilePosition: JourneyMilePosition
    ): List<JourneyMile>? =
        availability(forJourneyMilePosition)?.mapNotNull { it.key.toJourneyMile() }

    private suspend fun saveExtraPlannerOptions(newExtraPlannerOptions: ExtraPlannerOptions) {
        extraPlannerOptionsService.updateOptions(newExtraPlannerOptions)
    }

    /**
     * Sends only the from and to coordinates. Returns null when either location is missing, and
     * the caller drops it.
     */
    private fun PlannerOptions.toAvailabilityRequest(): ApiModalityAvailabilityRequest? {
        if (from != null && to != null) {
            return ApiModalityAvailabilityRequest(null, from.latLong, null, to.latLong)
        }
        return null
    }

    /**
     * The order decides the result. The same from, via and to with other changed options gives
     * Options; a load-more gives Earlier or Later; otherwise the pending planOrigin applies.
     * Example: after swapLocations, from and to differ from the last plan, so PlanReverse is
     * returned. Every call records the options and resets planOrigin to Plan.
     */
    private fun determinePlanOrigin(request: PlannerAction): PlanOrigin {
        val options = request.options
        val previousOptions = lastPlannedOptions
        val origin = if (previousOptions != null && options != previousOptions &&
            options.from != null && options.to != null &&
            options.from == previousOptions.from && options.via == previousOptions.via &&
            options.to == previousOptions.to
        ) {
            PlanOrigin.Options
        } else if (request is PlannerAction.LoadMore && request.type == DepartureTimeSlot.EARLIER) {
            PlanOrigin.Earlier
        } else if (request is PlannerAction.LoadMore && request.type == DepartureTimeSlot.LATER) {
            PlanOrigin.Later
        } else {
            planOrigin
        }
        lastPlannedOptions = options
        planOrigin = PlanOrigin.Plan
        return origin
    }

    /**
     * Each optional-vehicle mile that is unavailable is replaced by Walking and its position is
     * recorded. The second copy starts from validatedOptions, so both resets are kept. Example: a
     * rental first mile missing from the Start availability gives {Start}. The options are written
     * back even when nothing changed.
     */
    private fun resetUnavailableJourneyMiles(
        result: Result<ApiModalityAvailabilityResponse>
    ): Set<JourneyMilePosition> {
        val positions = LinkedHashSet<JourneyMilePosition>()
        val options = optionsToValidate.value
        if (options != null) {
            var validatedOptions = options
            if (options.firstMile.isOptionalMileUnavailable(JourneyMilePosition.Start, result)) {
                validatedOptions = options.copy(firstMile = JourneyMile.Walking)
                positions.add(JourneyMilePosition.Start)
            }
            if (options.lastMile.isOptionalMileUnavailable(JourneyMilePosition.End, result)) {
                validatedOptions = validatedOptions.copy(lastMile = JourneyMile.Walking)
                positions.add(JourneyMilePosition.End)
            }
            plannerOptionsLiveDataInternal.value = validatedOptions
        }
        return positions
    }

    /**
     * Sections with null items count as having none.
     */
    private fun List<ApiPlanSection>.containsOnDemandItems(): Boolean =
        any { section -> section.items?.any { it is ApiJourneyPlanItem && it.containsOnDemandTransportation } ?: false }

    private fun List<ApiPlanSection>.containsWmoItems(): Boolean =
        any { section -> section.items?.any { it is ApiJourneyPlanItem && it.containsWmoTransportation } ?: false }

    private fun ApiJourney.hasOnDemandLeg(): Boolean =
        legs.any { it is VehicleJourneyLeg && it.onDemandTransportation }

    private fun ApiJourney.hasWmoLeg(): Boolean =
        legs.any { it is VehicleJourneyLeg && it.wmoTransportation }

    /**
     * A mile that is not an optional vehicle is never unavailable. For an optional vehicle, an
     * Error gives true, and a result that is neither Success nor Error gives false. A Success
     * gives false only when that side's available miles include this mile.
     */
    private fun JourneyMile.isOptionalMileUnavailable(
        forPosition: JourneyMilePosition,
        basedOn: Result<ApiModalityAvailabilityResponse>
    ): Boolean {
        if (isOptionalVehicle) {
            if (basedOn !is Result.Error) {
                if (basedOn !is Result.Success) {
                    return false
                }
                val availableMiles = basedOn.value.availableJourneyMiles(forPosition)
                if (availableMiles?.contains(this) == true) {
                    return false
                }
            }
            return true
        }
        return false
    }

    /**
     * An earlier page puts the new sections before the previous ones, takes the earlier link from
     * the new page and keeps the previous later link. A later page does the mirror. Sections are
     * merged by date.
     */
    private suspend fun loadMore(loadMore: PlannerAction.LoadMore, planOrigin: PlanOrigin): ApiPlanResponse {
        val response = plannerService.fetchPlanPage(loadMore.url, planOrigin)
        return when (loadMore.type) {
            DepartureTimeSlot.EARLIER -> ApiPlanResponse(
                (response.sections ?: emptyList()).mergeSections(loadMore.previousResponse.sections),
                response.earlier,
                loadMore.previousResponse.later
            )
            DepartureTimeSlot.LATER -> ApiPlanResponse(
                (loadMore.previousResponse.sections ?: emptyList()).mergeSections(response.sections),
                loadMore.previousResponse.earlier,
                response.later
            )
        }
    }

    /**
     * Builds one journey row. The five info candidates are passed in this order to
     * selectModalities, and the first three values returned fill the row's info slots.
     */
    private fun createJourneyItem(
        journey: ApiJourney,
        message: ApiMessage?,
        plannerSettings: PlannerSettings
    ): PlannerListItem.JourneyItem {
        val departure = journey.departure
        val arrival = journey.arrival
        val status = journey.status
        // A delay colours the duration with the Alert role.
        val delayState = journey.delayMinutes()
        // A journey without a vehicle leg (a walk) has no platform: an empty string, as a missing
        // platform is.
        val platform = journey.legs.firstOrNull { it is VehicleJourneyLeg }?.from?.platform?.actual ?: ""
        val durationItem = JourneyData.Duration(
            formatter.formatDurationClock(journey.duration),
            if (delayState.delayed) ColorRole.Alert else ColorRole.Default,
            formatter.formatDurationText(journey.duration)
        )
        // Example: two changes give "2x".
        val changesItem = JourneyData.Transfers("${journey.numberOfChanges}x")
        // The second argument flags a missing base price. The third is the formatted price, or
        // null when there is none.
        val priceItem = JourneyData.Price(
            formatter.formatPriceInt(journey.price?.basePrice),
            journey.price?.basePrice == null,
            journey.price?.basePrice?.let { formatter.formatPriceInt(it) }
        )
        val occupancyItem = JourneyData.Occupancy(
            occupancyIconRes(journey.occupancy),
            resourceService.formatString(occupancyStringRes(journey.occupancy))
        )
        // An empty platform is flagged, and its text is then null.
        val platformItem = JourneyData.Platform(platform, platform.isEmpty(), if (platform.isEmpty()) null else platform)
        val (firstInfoItem, secondInfoItem, thirdInfoItem) = selectModalities(
            listOf(durationItem, changesItem, priceItem, occupancyItem, platformItem),
            plannerSettings
        )
        // The message is shown only when the journey is neither cancelled nor delayed.
        val description = if (status.isCancelledOrDelayed() || message == null) null else message.description
        val times = PlannerListItem.DepartureArrivalTextRow(
            formatter.toTimeRange(departure),
            formatter.toTimeRange(arrival),
            formatter.formatDelay(arrival, departure, delayState),
            status
        )
        val legIcons = journey.legIcons
        val changesText = resourceService.quantityString(2131886089, journey.numberOfChanges)
        // Checked in order, so a cancelled or missed-transfer journey shows the negative tag even
        // if it has on-demand or WMO legs. Without a message, a fallback string is used. A journey
        // with an on-demand or WMO leg gets the info tag; otherwise there is no tag.
        val statusMessage = when {
            arrayOf(ApiJourneyStatus.Cancelled, ApiJourneyStatus.CancelledLeg).any { it == status } ->
                TagData(SurfaceSubtleColors.Negative, message?.description ?: resourceService.formatString(2132018843))
            status == ApiJourneyStatus.MissedTransfer ->
                TagData(SurfaceSubtleColors.Negative, message?.description ?: resourceService.formatString(2132018845))
            !journey.hasOnDemandLeg() && !journey.hasWmoLeg() -> null
            else -> TagData(SurfaceSubtleColors.Info, resourceService.formatString(2132018844))
        }
        return PlannerListItem.JourneyItem(
            journey.id,
            journey.id,
            status,
            description,
            times,
            legIcons,
            changesText,
            statusMessage,
            firstInfoItem,
            secondInfoItem,
            thirdInfoItem
        )
    }

    /**
     * Plan item types not handled here give null, and createListItems skips them.
     */
    private fun createPlanItem(
        planItem: ApiPlanItem,
        plannerSettings: PlannerSettings,
        advertisementParametersForFasterLoading: AdvertisementParametersForFasterLoading
    ): PlannerListItem? = when (planItem) {
        is ApiJourneyPlanItem -> createJourneyItem(planItem.journey, planItem.message, plannerSettings)
        is ApiMessagePlanItem -> PlannerListItem.MessageItem(planItem.message)
        is ApiAdvertisementPlanItem -> {
            // A server advertisement whose unit matches a preloaded set uses that set and its
            // targeting; otherwise the server's parameters are used.
            val unitId = planItem.advertisementParameters.unitId
            // Reuses preloaded advertisements with the same unit
            val parameters = if (unitId == advertisementParametersForFasterLoading.parametersOverviewOne?.unitId) {
                advertisementParametersForFasterLoading.parametersOverviewOne
            } else if (unitId == advertisementParametersForFasterLoading.parametersOverviewContentMiddle?.unitId) {
                advertisementParametersForFasterLoading.parametersOverviewContentMiddle
            } else {
                null
            }
            PlannerListItem.AdvertisementItem(parameters ?: planItem.advertisementParameters)
        }
        else -> null
    }

    /**
     * The earlier and later header rows appear when a link exists or while placeholders are shown.
     * Only the later header gets a dimension-based offset; the earlier one gets 0.
     */
    private fun createPlanItems(
        result: PlanResult,
        advertisementParametersForFasterLoading: AdvertisementParametersForFasterLoading
    ): List<PlannerListItem> {
        val items = createListItems(result, advertisementParametersForFasterLoading)
        val earlierItems = if (!result.isLoadingState && result.earlier == null) {
            emptyList()
        } else {
            listOf(
                PlannerListItem.MoreSectionHeaderItem(
                    resourceService.formatString(2132018796),
                    2131231285,
                    result.earlier,
                    0,
                    result.isLoadingState
                )
            )
        }
        val laterItems = if (!result.isLoadingState && result.later == null) {
            emptyList()
        } else {
            listOf(
                PlannerListItem.MoreSectionHeaderItem(
                    resourceService.formatString(2132018801),
                    2131231279,
                    result.later,
                    resourceService.dimensionPixelSize(2131166199),
                    result.isLoadingState
                )
            )
        }
        val allItems = earlierItems + items + laterItems
        // distinct keeps the first of equal rows. Example: [A, B, A] returns [A, B] and logs one
        // warning for the extra A.
        val distinctItems = allItems.distinct()
        if (allItems.size != distinctItems.size) {
            val duplicates = allItems.groupBy { it }
                .filter { it.value.size > 1 }
                .flatMap { it.value.drop(1) }
            for (duplicate in duplicates) {
                val log = Logger
                val writer = log.writer
                // A warning is written only when the Logger has a writer.
                if (writer != null) {
                    log.log(writer, null, "Duplicated items in planner list: ${duplicate.javaClass}", null, LogLevel.Warn)
                }
            }
        }
        return distinctItems
    }

    /**
     * While loading, ten placeholder rows are built. Positions 2 and 7 hold advertisements unless
     * the developer preference disables them, using the preloaded parameters or else a loading
     * advertisement for that unit. The other positions get ids "0" to "9" and the count of enabled
     * settings.
     */
    private fun createListItems(
        result: PlanResult,
        advertisementParametersForFasterLoading: AdvertisementParametersForFasterLoading,
        plannerSettings: PlannerSettings = plannerPrefs.plannerSettings
    ): List<PlannerListItem> {
        val items = ArrayList<PlannerListItem>()
        if (result.isLoadingState) {
            for (index in 0 until 10) {
                val item = if (index == 2 && !developerPreferencesService.isAlwaysDisabled) {
                    val parameters = advertisementParametersForFasterLoading.parametersOverviewOne
                    if (parameters != null) {
                        PlannerListItem.AdvertisementItem(parameters)
                    } else {
                        PlannerListItem.LoadingAdvertisementItem("YOUR_AD_UNIT_PATH/JourneyAdvice/OverviewOne")
                    }
                } else if (index == 7 && !developerPreferencesService.isAlwaysDisabled) {
                    val parameters = advertisementParametersForFasterLoading.parametersOverviewContentMiddle
                    if (parameters != null) {
                        PlannerListItem.AdvertisementItem(parameters)
                    } else {
                        PlannerListItem.LoadingAdvertisementItem("YOUR_AD_UNIT_PATH/JourneyAdvice/OverviewContentMiddle")
                    }
                } else {
                    PlannerListItem.LoadingJourneyItem(index.toString(), plannerSettings.countEnabled())
                }
                items.add(item)
            }
        } else {
            for (section in result.sections) {
                if (!section.items.isNullOrEmpty()) {
                    // The comparison is by identity with the first section, so when the first
                    // section is empty, the next non-empty section still gets a date header.
                    if (section !== result.sections.first()) {
                        items.add(PlannerListItem.SectionHeaderItem(formatter.formatDate(section.date)))
                    }
                    for (item in section.items) {
                        val planItem = createPlanItem(item, plannerSettings, advertisementParametersForFasterLoading)
                        if (planItem != null) {
                            items.add(planItem)
                        }
                    }
                }
            }
        }
        return items
    }

    /**
     * Dates are kept in the order they first appear, this list's first. Items of this list come
     * before those of mergeWith. Example: [Mon:a, Tue:b] merged with [Tue:c, Wed:d] gives [Mon:a,
     * Tue:b+c, Wed:d]. For a repeated date within one list, only its first section is used.
     */
    private fun List<ApiPlanSection>.mergeSections(mergeWith: List<ApiPlanSection>?): List<ApiPlanSection> {
        val dates = map { it.date } + (mergeWith ?: emptyList()).map { it.date }
        return dates.distinct().map { date ->
            val section = firstOrNull { it.date == date }
            val otherSection = (mergeWith ?: emptyList()).firstOrNull { it.date == date }
            ApiPlanSection(date, (section?.items ?: emptyList()) + (otherSection?.items ?: emptyList()))
        }
    }

    /**
     * Options without from or to give an empty result, with no request made and no change to the
     * origin state. Each earlier or later action keeps this response, so the next page merges onto
     * it.
     */
    private suspend fun loadPlan(request: PlannerAction): PlanResult {
        if (request is PlannerAction.Options) {
            if (request.options.from == null || request.options.to == null) {
                return PlanResult(emptyList(), null, null)
            }
        }
        val origin = determinePlanOrigin(request)
        val response = when (request) {
            is PlannerAction.Options -> plannerService.planSavedJourney(request.options, origin)
            is PlannerAction.LoadMore -> loadMore(request, origin)
        }
        val sections = response.sections ?: emptyList()
        val earlier = response.earlier?.let {
            PlannerAction.LoadMore(DepartureTimeSlot.EARLIER, it, response, request.options)
        }
        val later = response.later?.let {
            PlannerAction.LoadMore(DepartureTimeSlot.LATER, it, response, request.options)
        }
        return PlanResult(sections, earlier, later)
    }

    /**
     * Setting the same value again makes the options emit again, which plans anew. With swipe,
     * determinePlanOrigin sees unchanged options and returns PlanRefresh.
     */
    fun refreshPlan(swipeToRefresh: Boolean = false) {
        if (swipeToRefresh) {
            planOrigin = PlanOrigin.PlanRefresh
        }
        plannerOptionsLiveDataInternal.value = plannerOptionsLiveDataInternal.value
    }

    fun reload() {
        refreshRequests.value = Unit
    }

    /**
     * optionsToValidate is set first so the availability request starts before the position opens
     * the sheet.
     */
    fun selectJourneyMilePosition(forPosition: JourneyMilePosition) {
        optionsToValidate.value = options
        journeyMilePosition.value = forPosition
    }

    fun onMoreLoadRequested(request: PlannerAction.LoadMore) {
        loadMoreRequests.value = request
    }

    /**
     * A null value does nothing. Otherwise the plan onboarding is dismissed as well, even when the
     * options onboarding was already hidden.
     */
    fun dismissOptionsOnboarding() {
        val isVisible = _optionsOnboardingVisible.value
        if (isVisible != null) {
            if (isVisible) {
                featureOnboardingPrefs.optionsOnboardingShown = true
                _optionsOnboardingVisible.value = false
            }
            dismissPlanOnboarding()
        }
    }

    /**
     * Runs on IO. With the save checkbox on, the checkbox is reset and the new extra options are
     * stored if they differ. Otherwise, if a slider value in the new maps or the alternative
     * setting changed, the initial extras are stored with just those fields replaced. The base
     * class then applies the options on Main.
     */
    override fun applyOptions(
        initialOptions: PlannerOptions,
        newOptions: PlannerOptions,
        onOptionsApplied: (Boolean) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            if (saveExtraOptionsChecked.value) {
                saveExtraOptionsChecked.value = false
                val initialExtraOptions = initialOptions.extraOptions
                val newExtraOptions = newOptions.extraOptions
                if (initialExtraOptions != newExtraOptions) {
                    saveExtraPlannerOptions(newExtraOptions)
                }
            } else if (
                newOptions.extraOptions.speedSliders.any { (modality, value) ->
                    initialOptions.extraOptions.speedSliders[modality] != value
                } ||
                newOptions.extraOptions.timeSliders.any { (modality, value) ->
                    initialOptions.extraOptions.timeSliders[modality] != value
                } ||
                newOptions.extraOptions.allowAlternative != initialOptions.extraOptions.allowAlternative
            ) {
                // Slider and alternative settings are always stored, even without saving the other options
                saveExtraPlannerOptions(
                    initialOptions.extraOptions.copy(
                        speedSliders = newOptions.extraOptions.speedSliders,
                        timeSliders = newOptions.extraOptions.timeSliders,
                        allowAlternative = newOptions.extraOptions.allowAlternative
                    )
                )
            }
            launch(Dispatchers.Main) {
                super.applyOptions(initialOptions, newOptions, onOptionsApplied)
            }
        }
    }

    /**
     * Stores the flag only when the onboarding is currently visible.
     */
    fun dismissPlanOnboarding() {
        val isVisible = _planOnboardingVisible.value
        if (isVisible != null && isVisible) {
            featureOnboardingPrefs.planOnboardingShown = true
            _planOnboardingVisible.value = false
        }
    }

    /**
     * True only when the first mile is an optional vehicle and isFromChanged holds.
     */
    override fun PlannerOptions.isFromValidated(): Boolean =
        firstMile.isOptionalVehicle && isFromChanged(this)

    /**
     * True only when the last mile is an optional vehicle and isToChanged holds.
     */
    override fun PlannerOptions.isToValidated(): Boolean =
        lastMile.isOptionalVehicle && isToChanged(this)

    /**
     * The origin is set before super swaps the locations, so the plan that follows reads
     * PlanReverse.
     */
    override fun swapLocations() {
        planOrigin = PlanOrigin.PlanReverse
        super.swapLocations()
    }

    /**
     * The origin and the saved extra options are loaded only on the initial state; the saving flag
     * is set on every call.
     */
    fun initialize(initialState: Boolean, arguments: PlannerFragmentArgs) {
        if (initialState) {
            planOrigin = arguments.plannerInfo.planOrigin
            viewModelScope.launch(Dispatchers.IO) {
                savedExtraOptionsCoroutine(arguments, this@PlannerViewModel)
            }
        }
        extraOptionsSavingEnabled.value = arguments.plannerInfo.isExtraOptionsSavingEnabled
    }

    /**
     * A null position makes journeyMileLoading and journeyMileAvailability emit null.
     */
    fun onJourneyMileDataRequestClosed() {
        journeyMilePosition.value = null
    }

    /**
     * Marks the choice as the user's, so an options change before the next shown result does not
     * reset it.
     */
    fun setOnDemandChecked(checked: Boolean) {
        isOnDemandToggledByUser = true
        transportToggleState.value = transportToggleState.value?.copy(hasTransportOnDemand = checked)
    }

    /**
     * Checked maps to WMO and unchecked to WMO_ONLY.
     */
    fun toggleWmo(toggleChecked: Boolean) {
        transportToggleState.value = transportToggleState.value?.copy(
            wmoType = when (toggleChecked) {
                true -> WmoType.WMO
                false -> WmoType.WMO_ONLY
            }
        )
    }

    data class JourneyMileData(
        val journeyMilePosition: JourneyMilePosition,
        val modalities: List<JourneyMileItem>?,
        val rentals: List<RentalJourneyMileItem>?,
        val taxi: List<TaxiJourneyMileItem>?,
    )

    data class JourneyMileItem(
        override val item: JourneyMile,
        override val isSelected: Boolean = false,
    ) : JourneyMileItemBase()

    /**
     * By default an item is clickable and has no subtitle.
     */
    abstract class JourneyMileItemBase {
        open val isClickEnabled: Boolean = true

        @Composable
        open fun subtitle(): String? = null

        abstract val item: JourneyMile

        abstract val isSelected: Boolean
    }

    data class RentalJourneyMileItem(
        override val item: JourneyMile,
        override val isSelected: Boolean = false,
        val amount: Int? = null,
        val latLng: LatLng? = null,
    ) : JourneyMileItemBase() {

        /**
         * Uses the plural resource with the amount when both amount and amountOf exist. Otherwise
         * it uses the item's subtitle, or null when there is none.
         */
        @Composable
        override fun subtitle(): String? =
            if (amount != null && item.amountOf != null) {
                pluralStringResource(item.amountOf, amount, amount)
            } else {
                item.subtitle?.let { stringResource(it) }
            }

        val hasAmount: Boolean
            get() = amount != null
    }

    data class TaxiJourneyMileItem(
        override val item: JourneyMile,
        override val isSelected: Boolean = false,
        override val isClickEnabled: Boolean = true,
    ) : JourneyMileItemBase() {

        /**
         * The disabled subtitle is used only when clicking is disabled and such a resource exists.
         * Otherwise the regular subtitle is used.
         */
        @Composable
        override fun subtitle(): String? {
            val subtitleDisabled = item.subtitleDisabled
            val disabledSubtitle = if (subtitleDisabled != null && !isClickEnabled) {
                stringResource(subtitleDisabled)
            } else {
                null
            }
            return disabledSubtitle ?: item.subtitle?.let { stringResource(it) }
        }
    }
}
