/*
 * Drives the map screen of an active rental by merging the rental context, the trip view state,
 * the user location, nearby facilities of the rental's party, search state and the GPS and
 * Bluetooth error flags into one debounced TripMapState result. Nearby facilities are fetched only
 * while the trip counts as active and the map has a center, and are then narrowed to the rented
 * facility's party. The show and update methods write tripViewState, bluetoothError and
 * backNavigation, which re-runs the derived streams. Streams built with map, such as
 * legStateEvents and lockSync, run their side effects only while something observes them.
 */
package nl.dralara.ui.features.rental.main.trip

import analytics.AnalyticsService
import analytics.LegType
import analytics.RentalLockManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.api.ReservationService
import app.map.MapMovementMethod
import app.map.MapMovementUpdate
import nl.dralara.R
import nl.dralara.domain.Result
import nl.dralara.services.api.model.ApiReservationLegState
import nl.dralara.services.library.current_location.CurrentLocationService
import app.preferences.DeveloperPrefs
import app.journey.RentalRepository
import app.platform.ResourceService
import app.text.BulletTextFormatter
import app.text.ErrorMessageMapper
import app.timing.Debouncer
import app.android.util.combineLatestFive
import app.android.util.combineLatest
import app.android.util.debounce
import app.android.util.distanceBetween
import app.android.util.filterNotNull
import app.android.util.mapSuccess
import app.android.util.transformResult
import app.android.util.switchMapLatest
import app.android.util.tripleWith
import app.android.util.filterSuccess
import java.time.Clock
import java.time.Duration
import java.time.temporal.ChronoUnit

class RentalTripViewModel(
    savedState: SavedStateHandle,
    analyticsService: AnalyticsService,
    resourceService: ResourceService,
    axaLockService: RentalLockManager,
    reservationsApiService: ReservationService,
    rentalService: RentalRepository,
    currentLocationService: CurrentLocationService,
    developerPreferencesService: DeveloperPrefs,
    errorFormatter: ErrorMessageMapper,
    spannableFormatter: BulletTextFormatter,
    private val clock: Clock,
) : RentalTripAndLockViewModel(
    savedState,
    analyticsService,
    resourceService,
    axaLockService,
    reservationsApiService,
    currentLocationService,
    developerPreferencesService,
    errorFormatter
) {
    override val defaultZoom: Double = 16.5

    /**
     * Kept in the SavedStateHandle so the flag survives process recreation; it starts as null,
     * which tripResult treats as false.
     */
    private val bluetoothError: MutableLiveData<Boolean?> = savedState.getLiveData(IS_BLUETOOTH_ERROR, null)
    /**
     * A facility closer than this to the user counts as nearby, and the value is also passed on in
     * TripMapState.
     */
    private val minimumDistance = developerPreferencesService.rentalSearchDistance

    private val tripActive: LiveData<Boolean> =
        tripViewState
            .map { it!!.isNotPaymentOrOngoing }
            .distinctUntilChanged()

    /**
     * Starts with a value so legStateEvents can emit at once; onNavigatedBack assigns Unit again,
     * and because MutableLiveData emits on every assignment, the same leg state is logged again.
     */
    private val backNavigation = MutableLiveData<Unit>(Unit)

    // Reports the current rental leg again whenever the user navigates back to this screen
    val legStateEvents: LiveData<Unit> = tripViewState
        .map { it.toLegState() }
        .filterNotNull()
        .distinctUntilChanged()
        .combineLatest(backNavigation)
        .map { analyticsService.logReservationState(it.first, it.second) }

    /**
     * Yields an empty list while the active flag or context is unknown, the trip is inactive or
     * the constraints have no map center; otherwise it fetches rentals around the center for the
     * rental's one modality, and a null fetch also becomes an empty list.
     */
    private val nearbyFacilities = tripleWith(zoomFilteredConstraints, tripActive, rentalContextLiveData)
        .switchMapLatest(viewModelScope) { (constraints, isTripActive, rentalContext) ->
            if (isTripActive == null || rentalContext == null) return@switchMapLatest emptyList()

            val center = constraints?.mapCenter?.takeIf { isTripActive }
                ?: return@switchMapLatest emptyList()
            val modalities = listOf(rentalContext.facility.modality.type)

            rentalService.fetchRentalsAt(center, modalities) ?: emptyList()
        }

    /**
     * The party is read from the current rental context when each list arrives; a context change
     * still reaches here because nearbyFacilities also depends on the context.
     */
    private val partyFacilities = nearbyFacilities
        .transformResult { it.filter { facility -> facility.party == rentalContextLiveData.value?.facility?.party } }

    /**
     * Recomputed whenever the start time or the Debouncer emits; a rental without a start time
     * produces nothing.
     */
    val rentalDuration: LiveData<CharSequence> = rentalContextLiveData
        .map { it.rentalStartTime }
        .filterNotNull()
        .combineLatest(Debouncer(Duration.ofSeconds(1), viewModelScope))
        .map { rentalStartTime ->
            val rentalDuration = rentalStartTime.until(clock.instant(), ChronoUnit.SECONDS).toInt()
            // The elapsed seconds are split into hours, minutes and seconds, so 3725 seconds
            // becomes 1, 2 and 5.
            spannableFormatter.formatHms(
                rentalDuration / 3600, (rentalDuration / 60) % 60, rentalDuration % 60
            )
        }

    // Resets the map when the user moved it manually away from the own location
    val lockSync: LiveData<Unit> = tripViewState.map {
        // Only a manual pan that left the center off the user's location triggers recentering, so
        // every new trip view state snaps such a map back.
        if (mapMovementMethod == MapMovementMethod.MANUAL && mapCenter != userLocation.value) {
            centerOnUserLocation()
        }
    }

    /**
     * Debounced by 100 ms across the five combined sources and both error flags; a missing
     * combined tuple yields null instead of a Result.
     */
    val tripResult = rentalContextLiveData.combineLatestFive(
        tripViewState, userLocation, partyFacilities, locationSearchActive
    )
        .tripleWith(gpsError, bluetoothError)
        .debounce(100L)
        .map { (values, isGpsError, isBluetoothError) ->
            if (values == null) return@map null
            val (rentalContext, viewState, currentLocation, facilitiesResult, searchActive) = values

            // Only a successful facilities result produces a map state; Error, Loading and Empty
            // pass through unchanged, so the UI sees the fetch status directly.
            when (facilitiesResult) {
                is Result.Success -> try {
                    val facilities = facilitiesResult.value
                    // If the view state reports it cannot lock, the focus is the user; if it can
                    // or the state is null, the focus is the vehicle.
                    val focusLocation =
                        if (viewState?.canLock() == false) currentLocation
                        else rentalContext.vehicle.latLng
                    // For example, with minimumDistance 50, a single facility at distance 30 from
                    // the user is enough to set this true.
                    val hasNearbyFacility = facilities.any { facility ->
                        currentLocation.distanceBetween(facility.latLong) < minimumDistance
                    }
                    val modality = rentalContext.facility.modality
                    // States other than idle, return and not started get no title.
                    val title = when (viewState) {
                        is TripViewState.TripIdle -> resourceService.formatString(modality.rentalGoToVehicleRes)
                        is TripViewState.TripReturn -> resourceService.formatString(modality.rentalHandInTitleRes)
                        is TripViewState.TripNotStarted -> resourceService.formatString(2132018899)
                        else -> null
                    }
                    val subtitle = resourceService.formatString(
                        modality.rentalGoToLocationRes,
                        rentalContext.vehicle.name,
                        rentalContext.facility.party
                    )
                    // Any exception while building the state, including the non-null assertions on
                    // mapCenter, searchActive and viewState, is caught below and returned as
                    // Result.Error.
                    Result.Success(
                        TripMapState(
                            mapMovementMethod,
                            mapCenter!!,
                            currentZoom,
                            searchActive!!,
                            plannerLocation,
                            isGpsError ?: false,
                            viewState!!,
                            currentLocation,
                            focusLocation,
                            facilities.map { it.latLong },
                            hasNearbyFacility,
                            minimumDistance,
                            viewState.toLockViewState(vehicleIdentifier, resourceService),
                            title,
                            subtitle,
                            isBluetoothError ?: false
                        )
                    )
                } catch (e: Exception) {
                    Result.Error(e)
                }

                is Result.Error -> facilitiesResult
                is Result.Loading -> facilitiesResult
                is Result.Empty -> facilitiesResult
            }
        }

    /**
     * Emits successful map states paired with the latest resetTrigger value, and again whenever
     * resetTrigger emits.
     */
    val tripMessage = tripResult.filterSuccess().combineLatest(resetTrigger)

    val errorMessage = tripResult.mapSuccess { buildFacilityError(it) }

    /**
     * Idle reports its own stored leg state; any state not listed gives null, which legStateEvents
     * filters out.
     */
    private fun TripViewState?.toLegState(): Pair<LegType, ApiReservationLegState?>? =
        when (this) {
            is TripViewState.TripNotStarted -> Pair(LegType.RentalLeg, ApiReservationLegState.NotStarted)
            is TripViewState.TripIdle -> Pair(LegType.RentalLeg, state)
            is TripViewState.TripReturn -> Pair(LegType.RentalReturn, null)
            is TripViewState.TripPayment -> Pair(LegType.RentalPayment, null)
            else -> null
        }

    /**
     * Checked in order: no payment method gives no hint, then a zoomed-out map asks to zoom in,
     * then an empty hand-in list reports none available, so the zoom hint wins when both apply.
     */
    private fun buildFacilityError(mapState: TripMapState): MapMovementUpdate? {
        if (!mapState.hasPaymentMethod) return null

        if (isZoomedOut(mapState.zoomLevel)) return MapMovementUpdate(R.string.trip_vehicles_zoomed_in)

        if (mapState.handInLocations.isEmpty()) return MapMovementUpdate(R.string.trip_vehicles_none_available)

        return null
    }

    fun hasRentalContext(): Boolean {
        return rentalContextLiveData.value != null
    }

    fun dismissBluetoothError() {
        bluetoothError.value = false
    }

    fun showBluetoothError() {
        bluetoothError.value = true
    }

    fun updateTripViewState(continueViewState: TripViewState) {
        tripViewState.value = continueViewState
    }

    fun onNavigatedBack(navigatedBackToThisScreen: Boolean) {
        if (navigatedBackToThisScreen) backNavigation.value = Unit
    }

    fun showTripReturn(tripState: ApiReservationLegState) {
        tripViewState.value = TripViewState.TripReturn(tripState)
    }

    fun showTripIdle(tripState: ApiReservationLegState) {
        tripViewState.value = TripViewState.TripIdle(tripState)
    }

    /**
     * Returns whether back was consumed: the base handling goes first, then a return view falls
     * back to idle with the same leg state, and cancelling or progress states swallow the press
     * without change.
     */
    override fun dismissLocationSearch(): Boolean =
        super.dismissLocationSearch() || when (tripViewState.value) {
            is TripViewState.TripReturn -> {
                showTripIdle((tripViewState.value as TripViewState.TripReturn).state)
                true
            }

            is TripViewState.BookingCancelling,
            is TripViewState.BottomSheetProgressState -> true

            else -> false
        }

    /**
     * Sets the start time to now only once; an existing start is kept, and with no context the
     * value stays null.
     */
    fun ensureRentalStartTime() {
        rentalContextLiveData.value = rentalContextLiveData.value?.let { rentalContext ->
            if (rentalContext.rentalStartTime == null) rentalContext.copy(rentalStartTime = clock.instant())
            else rentalContext
        }
    }

    fun getTripStatus() = tripViewState

    companion object {
        private const val IS_BLUETOOTH_ERROR = "IS_BLUETOOTH_ERROR"
    }
}
