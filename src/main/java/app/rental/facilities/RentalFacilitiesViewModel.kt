/*
 * Fetches rental facilities around the map, filters them by availability and sorts them by
 * distance, then builds the list, the selected facility's detail and its individual assets into
 * one screen state. Map constraints from the base class drive a fetch for every modality. The
 * result is combined with the selected modality, the selection id, the sheet visibility and the
 * fetched assets into one RentalFacilitiesUiState result, and error messages and analytics events
 * are derived from that same stream. Selection, modality, goal and sheet visibility are kept in
 * SavedStateHandle, while pendingMapConstraints lets the map return to where it was once a
 * selection is cleared. applyArguments has to set the goal and modality before facilityResult is
 * observed, because the mapping reads both with `!!`.
 */
package app.rental.facilities

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.android.util.asLifecycleOwner
import app.android.util.combineLatest
import app.android.util.combineLatestFive
import app.android.util.debounce
import app.android.util.distanceBetween
import app.android.util.filterNotNull
import app.android.util.switchMapLatest
import app.android.util.mapSuccess
import app.android.util.pairWith
import app.android.util.transformResult
import app.android.util.tripleWith
import app.android.util.filterSuccess
import app.journey.toRentalModality
import app.journey.RentalRepository
import app.map.MapMovementMethod
import app.map.MapMovementUpdate
import app.map.MapViewModel
import app.platform.LocationServiceChecker
import app.platform.ResourceService
import app.preferences.FacilitiesPreferences
import app.text.ScheduleFormatter
import app.timer.IntervalTimerRetriever
import app.ui.extensions.ColorRole
import analytics.AnalyticsService
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import nl.dralara.R
import nl.dralara.domain.A11yText
import nl.dralara.domain.PlannerLocation
import nl.dralara.domain.Result
import nl.dralara.services.api.model.ApiRentalFacility
import nl.dralara.services.api.model.ApiRentalFacilityAsset
import nl.dralara.services.api.model.ApiRentalFacilityType
import nl.dralara.services.library.current_location.CurrentLocationService
import nl.dralara.ui.features.rental.domain.MapNormalLocation
import nl.dralara.ui.features.rental.domain.RentalFacilitiesArguments
import nl.dralara.ui.features.rental.domain.RentalFacilitiesGoal
import nl.dralara.ui.features.rental.domain.RentalModality
import nl.dralara.ui.features.rental.domain.RentalOrderInfo
import nl.dralara.ui.features.rental.main.MapConstraints
import nl.dralara.commons.services.UserFriendlyException

/**
 * Extends MapViewModel, which supplies the inherited map members used here
 * (zoomFilteredConstraints, userLocation, mapCenter, currentZoom, mapMovementMethod, resetTrigger)
 * and the hooks overridden below.
 */
class RentalFacilitiesViewModel(
    savedState: SavedStateHandle,
    private val rentalService: RentalRepository,
    private val resourceService: ResourceService,
    private val analyticsService: AnalyticsService,
    private val formatter: ScheduleFormatter,
    private val rentalPreferencesService: FacilitiesPreferences,
    systemService: LocationServiceChecker,
    intervalTimerRetriever: IntervalTimerRetriever,
    currentLocationService: CurrentLocationService
) : MapViewModel(savedState, currentLocationService, intervalTimerRetriever) {

    /**
     * Has no default, so it stays empty until applyArguments runs; facilityResult reads it with
     * `!!` inside its try block.
     */
    private val goal = savedState.getLiveData<RentalFacilitiesGoal>("RENTAL_FACILITIES_GOAL")

    /**
     * Defaults to null; when set, its center takes precedence over the user location as the
     * reference point in sortByDistance.
     */
    private val initialLocation = savedState.getLiveData("INITIAL_LOCATION", null as MapNormalLocation?)

    val selectedModality = savedState.getLiveData<RentalModality>("SELECTED_MODALITY")

    /**
     * A null value means nothing is selected. A non-null value collapses the list sheet and makes
     * isGpsOrUndefined false.
     */
    private val selectedFacilityId = savedState.getLiveData<String?>("SELECTED_RENTAL_FACILITY_ID")

    /**
     * Starts as true, and toggleSettingsBottomSheet relies on that default for its `!!`; the UI
     * state exposes it as isSearchAllowed.
     */
    private val settingsBottomSheetHidden =
        savedState.getLiveData("IS_SETTINGS_BOTTOM_SHEET_HIDDEN", true)
    /**
     * Seeded with Unit so that the analytics chain can emit straight away. Setting Unit again
     * after navigating back makes it emit again, and the current search is then logged once more.
     */
    private val returnedToScreen = MutableLiveData(Unit)
    /**
     * Takes its start value from the stored preference; setShowAvailableOnly writes both this
     * value and the preference, so the two stay in step.
     */
    private val showAvailableOnly = MutableLiveData(rentalPreferencesService.showEmptyFacilitiesNew)
    private val showAvailableOnlyFlow = showAvailableOnly.asLifecycleOwner()
    /**
     * Read once at construction, so an accessibility change made while the view model is alive is
     * not picked up.
     */
    private val talkbackEnabled = systemService.isAccessibilityEnabled()

    /**
     * Returns an empty list both for null constraints and for a null response. It always requests
     * every modality, so switching modality filters the cached list instead of fetching again.
     */
    private val retrievedFacilities =
        zoomFilteredConstraints.switchMapLatest(viewModelScope) { constraints ->
            if (constraints == null) return@switchMapLatest emptyList()

            val modalities = RentalModality.entries.map { it.type }
            rentalService.fetchRentalsAt(constraints.mapCenter, modalities) ?: emptyList()
        }

    private val availabilityFlow = showAvailableOnlyFlow.pairWith(this.userLocation)

    /**
     * When the flag is true every facility is kept; when it is false, facilities with `available`
     * of 0 are dropped. For example, a station with 0 vehicles is shown only while the flag is
     * true. Combining with availabilityFlow re-runs this step when the flag or the user location
     * changes, which updates the distances. autoSelectModality runs as a side effect on the sorted
     * list.
     */
    private val rentalFacilities = retrievedFacilities.combineLatest(availabilityFlow).transformResult { retrieved ->
        val filtered = if (showAvailableOnlyFlow.value!!) retrieved else retrieved.filter { facility -> facility.available > 0 }
        val sorted = sortByDistance(filtered)
        autoSelectModality(sorted)
        sorted
    }

    /**
     * A null request means no asset query, so facilityAssets emits null.
     */
    private val selectedFacilityRequest = MutableLiveData<FacilityAssetsQueryData?>(null)

    /**
     * Holds the sheet state the UI reported at the last facility selection. It is used only when
     * no facility is selected and talkback is off.
     */
    private var bottomSheetState = BottomSheetBehavior.STATE_COLLAPSED

    /**
     * Not saved in SavedStateHandle, so each new instance runs the automatic modality choice once
     * more on its first list.
     */
    private var modalityChecked = false

    /**
     * A null request short-circuits to null without calling the repository; otherwise assets are
     * fetched for the requested facility id and position.
     */
    private val facilityAssets =
        selectedFacilityRequest.switchMapLatest(viewModelScope) { request ->
            if (request == null) return@switchMapLatest null
            rentalService.fetchRentalsNearby(request.latLong, request.facilityId)
        }

    /**
     * Caches the last detail built for the selected id. It outlives emissions in which that
     * facility is missing from the filtered list, and it is shown only while selectedFacilityId is
     * non-null.
     */
    private var selectedFacility: RentalFacilityDetailItem? = null

    /**
     * Merges seven sources into one state. The 25 ms debounce folds a burst of upstream changes,
     * such as a selection together with a new asset result, into a single emission. A null
     * combined value maps to null.
     */
    val facilityResult =
        rentalFacilities.combineLatestFive(
            selectedModality,
            settingsBottomSheetHidden,
            locationSearchActive,
            facilityAssets
        ).tripleWith(selectedFacilityId, gpsError).debounce(25L).map {

            val (combined, selectedFacilityId, gpsError) = it
            val (result, selectedModality, settingsBottomSheetHidden, isLocationSearchActive, facilityAssetsResult) = combined
                ?: return@map null

            // An asset error takes precedence over a facility list that did load. A null message
            // falls back to the general error text.
            if (facilityAssetsResult is Result.Error) {
                return@map Result.Error(
                    UserFriendlyException(
                        facilityAssetsResult.error.message
                            ?: resourceService.formatString(R.string.error_message_general)
                    )
                )
            }

            when (result) {

                is Result.Success -> {
                    // Catches failures from the `!!` reads (mapCenter, location search flag, goal,
                    // sheet flag) and from externalId in toFacilityDetail, and turns them into
                    // Result.Error instead of a crash.
                    try {
                        val list = result.value
                        // Only the selected modality is listed, while availableModalityTypes below
                        // is taken from the unfiltered list, so the UI can still offer the other
                        // modalities.
                        val filteredFacilities = list.filter { it.modality == selectedModality.type }
                        // The id is looked up only within the current modality. If the id belongs
                        // to another modality, the cached detail stays unchanged.
                        val selectedFacility = filteredFacilities.find { it.id == selectedFacilityId }
                        if (selectedFacility != null) {
                            this@RentalFacilitiesViewModel.selectedFacility = toFacilityDetail(selectedFacility, selectedModality)
                        }
                        // Assets appear only when both an asset result and a cached detail exist;
                        // each asset row takes its location and distance from that detail.
                        RentalFacilitiesUiState(
                            mapMovementMethod = mapMovementMethod,
                            mapCenter = mapCenter!!,
                            zoomLevel = currentZoom,
                            fromLocation = isLocationSearchActive!!,
                            location = plannerLocation,
                            zoomBased = gpsError ?: false,
                            availableModalityTypes = list.map { it.modality }.toSet(),
                            selectedRentalModality = selectedModality,
                            filteredRentalFacilities = filteredFacilities.map { toFacilityListItem(it, selectedModality) },
                            selectedFacility = if (selectedFacilityId != null) this.selectedFacility else null,
                            rentalFacilities = facilityAssetsResult.value?.let { assets ->
                                this.selectedFacility?.let { detail -> toAssetItems(assets, selectedModality, detail) }
                            },
                            listBottomSheetBehaviour = bottomSheetLayout(selectedFacilityId != null, talkbackEnabled),
                            isRefreshing = talkbackEnabled,
                            mapLocation = initialLocation.value,
                            goal = goal.value!!,
                            isSearchAllowed = settingsBottomSheetHidden!!,
                            isExpanded = showAvailableOnlyFlow.value!!,
                        ).let { state -> Result.Success(state) }
                    } catch (e: Exception) {
                        Result.Error(e)
                    }
                }

                is Result.Error -> result

                is Result.Loading -> result

                is Result.Empty -> result

            }
        }

    /**
     * Passes on successful states only, and re-emits them together with the inherited
     * resetTrigger.
     */
    val facilityResultsState = facilityResult.filterSuccess().combineLatest(resetTrigger)

    /**
     * When zoomed out without an active location search, the "no stations in view" message wins.
     * Otherwise RentVehicle reports an empty filtered list. PlanLastMile separates "nothing of any
     * modality" from "nothing of the selected modality", and uses the modality's own text for the
     * second case.
     */
    val errorMessage = this.mapMovementMessages(facilityResult) {
        if (isZoomedOut(it.zoomLevel) && !it.isFromLocation) {
            MapMovementUpdate(R.string.error_map_no_rental_stations_in_view)
        } else when (it.goal) {
            RentalFacilitiesGoal.RentVehicle -> {
                if (it.filteredRentalFacilities.isEmpty()) {
                    MapMovementUpdate(R.string.error_map_no_rentals_in_view)
                } else null
            }
            RentalFacilitiesGoal.PlanLastMile -> {
                if (it.availableModalityTypes.isEmpty()) {
                    MapMovementUpdate(R.string.rental_instructions_all_empty)
                } else if (it.filteredRentalFacilities.isEmpty()) {
                    MapMovementUpdate(it.selectedRentalModality.rentalModalityUnavailableTextRes)
                } else null
            }
        }
    }

    /**
     * The first condition that holds picks the label, and a state meeting none of them logs
     * nothing. distinctUntilChanged stops identical triples from being logged twice, and
     * returnedToScreen brings the last triple back after navigating back.
     */
    val analyticsEvents = facilityResult.mapSuccess {
        // String resource ids passed to the rental search analytics event
        val eventLabel = when {
            !it.isSearchAllowed -> 2132017441
            !it.isZoomBased -> 2132017442
            !it.isMapTouched -> 2132017443
            else -> null
        }
        eventLabel?.let { label -> Triple(label, it.goal, it.selectedRentalModality) }
    }.filterNotNull().distinctUntilChanged().combineLatest(returnedToScreen).map { state ->
        analyticsService.logRentalSearch(
            state.first,
            state.second,
            state.third
        )
    }

    val isTalkbackEnabled get() = talkbackEnabled

    /**
     * The selection is cleared, and any saved map position restored, before the base class applies
     * the new planner location.
     */
    override fun setPlannerLocation(plannerLocation: PlannerLocation?) {
        applyPendingConstraints()
        super.setPlannerLocation(plannerLocation)
    }

    /**
     * Snapshot of the map constraints taken when the map moves into SELECTED_LOCATION mode;
     * applyPendingConstraints consumes it.
     */
    private var pendingMapConstraints: MapConstraints? = null

    fun hideSettingsBottomSheet() {
        settingsBottomSheetHidden.value = true
    }

    /**
     * Acts only while a facility is selected. GPS recenters on the user, MANUAL re-applies the
     * current center as a manual move, and any other method re-applies the saved constraints. The
     * asset request is cleared in every case, even when nothing was selected.
     */
    fun applyPendingConstraints() {
        if (selectedFacilityId.value != null) {
            pendingMapConstraints?.let { constraints ->
                when (constraints.mapMovementMethod) {
                    MapMovementMethod.GPS -> centerOnUserLocation()
                    MapMovementMethod.MANUAL -> updateMapCenter(mapCenter!!, MapMovementMethod.MANUAL)
                    else -> applyMapConstraints(constraints)
                }
            }
            selectedFacilityId.value = null
        }
        clearFacilitySelectionRequest()
    }

    /**
     * While a facility is selected the map counts as neither GPS-driven nor undefined, so
     * observeCurrentLocation holds back center updates.
     */
    override val isGpsOrUndefined: Boolean
        get() = selectedFacilityId.value == null && super.isGpsOrUndefined

    /**
     * Entering SELECTED_LOCATION from another mode stores the current constraints value. A manual
     * move made while in SELECTED_LOCATION discards it, so clearing the selection then leaves the
     * map where the user panned it.
     */
    override fun onMapConstraintsChanged(newMapConstraints: MapConstraints) {
        if (mapMovementMethod != MapMovementMethod.SELECTED_LOCATION &&
            newMapConstraints.mapMovementMethod == MapMovementMethod.SELECTED_LOCATION
        ) {
            pendingMapConstraints = mapConstraintsLiveData.value
        } else if (mapMovementMethod == MapMovementMethod.SELECTED_LOCATION &&
            newMapConstraints.mapMovementMethod == MapMovementMethod.MANUAL
        ) {
            pendingMapConstraints = null
        }
    }

    /**
     * Centers the map before setting the id, and clears any earlier asset request so that the old
     * facility's assets are not shown with the new one.
     */
    fun selectFacilityItem(rentalFacilityItem: RentalFacilityItem, listBottomSheetState: Int) {
        updateMapCenter(rentalFacilityItem.latLong, MapMovementMethod.SELECTED_LOCATION)
        bottomSheetState = listBottomSheetState
        selectedFacilityId.value = rentalFacilityItem.id
        clearFacilitySelectionRequest()
    }

    /**
     * When mapArguments is not a MapNormalLocation, the initial location is set to null and
     * distances fall back to the user location or the map center.
     */
    fun applyArguments(rentalFacilitiesArguments: RentalFacilitiesArguments) {
        goal.value = rentalFacilitiesArguments.goal
        initialLocation.value = rentalFacilitiesArguments.mapArguments as? MapNormalLocation
        selectedModality.value = rentalFacilitiesArguments.resolvedRentalModality
        selectedFacilityId.value = rentalFacilitiesArguments.selectedRentalFacility?.id
    }

    /**
     * Clears the current selection first, because a selected id is only resolved within the
     * current modality.
     */
    fun selectModality(selectedModality: RentalModality) {
        applyPendingConstraints()
        this.selectedModality.value = selectedModality
    }

    /**
     * Setting a request triggers the facilityAssets fetch; the distance text travels with the
     * query data.
     */
    fun requestFacilitySelection(latLong: LatLng, facilityId: String, distanceText: A11yText) {
        selectedFacilityRequest.value = FacilityAssetsQueryData(latLong, facilityId, distanceText)
    }

    fun toggleSettingsBottomSheet() {
        settingsBottomSheetHidden.value = !settingsBottomSheetHidden.value!!
    }

    fun onNavigatedBack(navigatedBackToThisScreen: Boolean) {
        if (navigatedBackToThisScreen) {
            returnedToScreen.value = Unit
        }
    }

    /**
     * Re-applies the current map constraints, which pushes the facility fetch through again.
     */
    fun refresh() {
        reapplyMapConstraints()
    }

    fun clearFacilitySelectionRequest() {
        selectedFacilityRequest.value = null
    }

    /**
     * Maps each center to null while a facility is selected, and then drops those nulls.
     */
    fun observeCurrentLocation(): LiveData<LatLng> {
        return mapCenterEvents.map { newMapCenter ->
            newMapCenter.takeIf { isGpsOrUndefined }
        }.filterNotNull()
    }

    /**
     * Also persists the choice, so the next instance starts from it.
     */
    fun setShowAvailableOnly(checked: Boolean) {
        showAvailableOnly.value = checked
        rentalPreferencesService.showEmptyFacilitiesNew = checked
    }

    /**
     * If the selected modality has no facilities, this picks the first entry in declaration order
     * that does, and keeps the current one when none do. The flag is set even for an empty list,
     * so an empty first result ends the automatic choice for this instance.
     */
    private fun autoSelectModality(retrievedRentalFacilities: List<ApiRentalFacility>) {
        if (!modalityChecked) {
            if (!hasModality(retrievedRentalFacilities, selectedModality.value!!)) {
                val firstAvailableModality = RentalModality.entries.find { modality ->
                    hasModality(retrievedRentalFacilities, modality)
                }
                if (firstAvailableModality != null) {
                    selectedModality.value = firstAvailableModality
                }
            }
            modalityChecked = true
        }
    }

    /**
     * A selected facility collapses the sheet. Talkback expands it with a zero peek height.
     * Otherwise the remembered state is used, and forceClosedOnStateChange holds only in that last
     * case.
     */
    private fun bottomSheetLayout(
        isRentalFacilitySelected: Boolean,
        isTalkbackEnabled: Boolean
    ): ListBottomSheetBehaviour {
        return ListBottomSheetBehaviour(
            state = when {
                isRentalFacilitySelected -> BottomSheetBehavior.STATE_COLLAPSED
                isTalkbackEnabled -> BottomSheetBehavior.STATE_EXPANDED
                else -> bottomSheetState
            },
            peekHeightPixels = if (isTalkbackEnabled) 0 else resourceService.dimensionPixelSize(R.dimen.peek_height_default),
            forceClosedOnStateChange = !isRentalFacilitySelected && !isTalkbackEnabled
        )
    }

    private fun hasModality(facilities: List<ApiRentalFacility>, modality: RentalModality): Boolean {
        return facilities.any { it.modality == modality.type }
    }

    /**
     * Free-floating rows show the modality's rental text. Station rows show the station label,
     * followed by " • " and the pluralised count when the data is up to date, for example "… • "
     * plus the quantity text for 3. Other types get an empty subtitle.
     */
    private fun toFacilityListItem(
        facility: ApiRentalFacility,
        selectedModality: RentalModality
    ): RentalFacilityItem {
        val trailingText = when (facility.type) {
            ApiRentalFacilityType.FreeFloating -> {
                resourceService.formatString(selectedModality.rentalTextRes)
            }

            ApiRentalFacilityType.VirtualStation,
            ApiRentalFacilityType.RentalStation -> {
                StringBuilder(resourceService.formatString(R.string.rental_facility_type_station))
                    .apply {
                        if (facility.upToDate) {
                            append(" • ").append(
                                resourceService.quantityString(
                                    selectedModality.quantityTextRes,
                                    facility.available
                                )
                            )
                        }
                    }.toString()
            }

            else -> ""
        }

        // distanceText pairs the displayed distance text with a spoken plural of the meter count
        // for accessibility.
        return RentalFacilityItem(
            id = facility.id,
            providerColor = facility.primaryColor.colorInt,
            icon = selectedModality.iconRes,
            iconColor = facility.secondaryColor.colorInt,
            title = facility.title,
            subtitle = trailingText,
            distanceText = A11yText(
                facility.distanceMetersText,
                resourceService.quantityString(R.plurals.rental_distance_meters, facility.distance)
            ),
            latLong = facility.latLong,
            availableVehiclesText = availabilityLabel(facility),
            maxSpeedText = facility.maxSpeed?.toString(),
            assetId = null,
            selectedRentalFacility = null
        )
    }

    /**
     * Needs the selected detail because asset rows take their location and distance from it rather
     * than from the asset.
     */
    private fun toAssetItems(
        rentalFacilities: List<ApiRentalFacilityAsset>,
        selectedModality: RentalModality,
        selectedRentalFacility: RentalFacilityDetailItem
    ): List<RentalFacilityItem> {
        return rentalFacilities.map {
            toAssetListItem(it, selectedModality, selectedRentalFacility)
        }
    }

    /**
     * Each asset stands for a single vehicle, hence the fixed count "1". The row id is the
     * facility id, while assetId tells the assets apart.
     */
    private fun toAssetListItem(
        asset: ApiRentalFacilityAsset,
        selectedModality: RentalModality,
        selectedRentalFacility: RentalFacilityDetailItem
    ): RentalFacilityItem {
        return RentalFacilityItem(
            id = asset.facilityId,
            providerColor = asset.primaryColor.colorInt,
            icon = selectedModality.iconRes,
            iconColor = asset.secondaryColor.colorInt,
            title = asset.title,
            subtitle = resourceService.formatString(selectedModality.rentalTextRes),
            distanceText = selectedRentalFacility.distanceText,
            latLong = selectedRentalFacility.latLong,
            availableVehiclesText = "1",
            assetId = asset.assetId,
            selectedRentalFacility = selectedRentalFacility,
            maxSpeedText = asset.maxSpeed?.toString()
        )
    }

    /**
     * Builds on the list item for the same facility. externalId is read with `!!`, so a facility
     * without one makes facilityResult emit an error through its catch block.
     */
    private fun toFacilityDetail(
        facility: ApiRentalFacility,
        selectedModality: RentalModality
    ): RentalFacilityDetailItem {
        val base = toFacilityListItem(facility, selectedModality)
        return RentalFacilityDetailItem(
            rentalFacilityItem = base,
            id = facility.id,
            facilityId = facility.facilityId,
            externalId = facility.externalId!!,
            modality = facility.modality,
            latLong = facility.latLong,
            typeText = when (facility.type) {
                ApiRentalFacilityType.FreeFloating -> resourceService.formatString(selectedModality.rentalTextRes)
                ApiRentalFacilityType.VirtualStation,
                ApiRentalFacilityType.RentalStation ->
                    resourceService.formatString(R.string.rental_facility_type_station)
                else -> ""
            },
            title = facility.title,
            distanceText = A11yText(
                facility.distanceMetersText,
                resourceService.quantityString(R.plurals.rental_distance_meters, facility.distance)
            ),
            status = facility.status,
            availabilityText = if (facility.openedNow) {
                // Set only while the facility is open. A free-floating facility reports unknown
                // when stale, available when more than 0 vehicles are free, and unavailable
                // otherwise; stations use the formatter with the count.
                when (facility.type) {
                    ApiRentalFacilityType.FreeFloating -> {
                        when {
                            !facility.upToDate -> resourceService.formatString(R.string.unknown_state_in_use)
                            facility.available > 0 -> resourceService.formatString(R.string.rental_state_available)
                            else -> resourceService.formatString(R.string.rental_facility_type_placeholder_station_state_unavailable)
                        }
                    }

                    ApiRentalFacilityType.VirtualStation,
                    ApiRentalFacilityType.RentalStation ->
                        formatter.formatModality(selectedModality, facility.available)

                    else -> null
                }
            } else null,
            availableNumberOfVehicles = availabilityLabel(facility),
            availableVehicles = facility.available,
            actualitySubText = when (facility.type) {
                ApiRentalFacilityType.VirtualStation,
                ApiRentalFacilityType.RentalStation ->
                    if (!facility.upToDate) resourceService.formatString(R.string.rental_instructions_stations_no_realtime)
                    else null
                else -> null
            },
            paymentInfoText = resourceService.formatString(R.string.rental_detail_payment_title) + ": " + facility.paymentMethod,
            openingSummary = facility.openingSummary,
            openingSummaryColorType = if (facility.openedNow) ColorRole.Default else ColorRole.Alert,
            provider = facility.provider,
            rentalOrderInfo = if (facility.region != null && facility.party != null) {
                // Built only when both region and party are present; otherwise ordering info is
                // null.
                RentalOrderInfo(
                    party = facility.party,
                    region = facility.region,
                    rentalModality = facility.modality.toRentalModality(),
                    useAssets = null
                )
            } else null,
            providerColor = facility.primaryColor.colorInt,
            iconColor = facility.secondaryColor.colorInt,
            maxSpeed = facility.maxSpeed,
            maxSpeedText = facility.maxSpeed?.let {
                resourceService.formatString(R.string.rental_facility_detail_max_speed, it.toInt())
            },
            stateOfCharge = facility.stateOfCharge?.let {
                StateOfChargeInfo(
                    it.toInt(),
                    resourceService.formatString(R.string.rental_facility_detail_state_of_charge, it.toInt())
                )
            },
            isBookable = facility.isBookable,
            hasRentableVehicle = facility.isBookable && when (facility.type) {
                // Requires isBookable. Free-floating counts as rentable, stations need at least
                // one available vehicle, and other types never count.
                ApiRentalFacilityType.FreeFloating -> true
                ApiRentalFacilityType.VirtualStation,
                ApiRentalFacilityType.RentalStation ->
                    facility.available > 0

                else -> false
            }
        )
    }

    /**
     * Only stations get a count, and "?" marks data that is not up to date; every other type
     * returns null.
     */
    private fun availabilityLabel(facility: ApiRentalFacility): String? {
        return when (facility.type) {
            ApiRentalFacilityType.FreeFloating -> null
            ApiRentalFacilityType.VirtualStation,
            ApiRentalFacilityType.RentalStation ->
                if (facility.upToDate) facility.available.toString() else "?"
            else -> null
        }
    }

    /**
     * The reference point is the initial location center, then the user location, then the map
     * center, the last read with `!!`. The distance is truncated to Int, so 152.7 becomes 152, and
     * the copies are sorted nearest first.
     */
    private fun sortByDistance(rentalFacilities: List<ApiRentalFacility>): List<ApiRentalFacility> {
        return rentalFacilities.map { facility ->
            facility.copy(
                distance = facility.latLong.distanceBetween(
                    initialLocation.value?.center ?: userLocation.value ?: mapCenter!!
                ).toInt()
            )
        }.sortedWith(DistanceComparator())
    }

    /**
     * Orders facilities by ascending distance. sortedWith is stable, so facilities at equal
     * distance keep their fetched order.
     */
    class DistanceComparator : Comparator<ApiRentalFacility> {

        override fun compare(
            rentalFacility1: ApiRentalFacility,
            rentalFacility2: ApiRentalFacility
        ): Int {
            return compareValues(rentalFacility1.distance, rentalFacility2.distance)
        }
    }
}
