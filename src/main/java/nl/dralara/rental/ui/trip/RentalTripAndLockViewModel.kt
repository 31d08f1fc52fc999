/*
 * Runs a rental trip through start, pause, resume, end and cancel, along with the vehicle lock
 * steps each needs, and publishes every step as a TripViewState in LiveData. Each click handler
 * hands executeTrip an ordered list of reservation API calls and lock actions. executeTrip posts a
 * starting state, waits for a GPS fix, runs that list, posts a success state and, three seconds
 * later, a resting state. Any failure becomes a LockFailure or Failure state. updateRentalContext
 * must run before any action, because requireRentalContext throws while the context is unset. GPS
 * fixes come in through updateCurrentLocation, and lock actions copy them into the vehicle's
 * location, which trip requests then send as resolved by the developer location mode.
 */
package nl.dralara.rental.ui.trip

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import axalock.AxaLockService
import com.google.android.gms.maps.model.LatLng
import developer.DeveloperPreferencesService
import developer.LocationMode
import extensions.combine
import extensions.constant
import extensions.whenTrue
import java.time.Duration
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import location.toApiLocation
import lockstatus.LockStatus
import logging.LogLevel
import logging.Logger
import nl.dralara.commons.utils.Result
import nl.dralara.rental.R
import nl.dralara.rental.domain.LockUpdateResult
import nl.dralara.rental.ui.trip.model.TripViewState
import nl.dralara.services.api.model.ApiInvoice
import nl.dralara.services.api.model.ApiReservationLegState
import nl.dralara.services.api.model.ApiReservationLockType
import nl.dralara.services.api.model.ApiReservationTripRequest
import nl.dralara.services.current_location.CurrentLocationService
import nl.dralara.ui.models.LockData
import nl.dralara.ui.models.RentalContext
import nl.dralara.ui.models.RentalVehicle
import polling.Poller
import reservations.ReservationsApiService
import resources.ResourceService
import testvehicles.TestVehicle

sealed class RentalTripAndLockViewModel(
    savedState: SavedStateHandle,
    private val resourceService: ResourceService,
    private val axaLockService: AxaLockService,
    private val reservationsApiService: ReservationsApiService,
    private val currentLocationService: CurrentLocationService,
    private val developerPreferencesService: DeveloperPreferencesService,
) : ViewModel() {

    /**
     * Both this and tripViewState are backed by SavedStateHandle keys, so their values survive
     * process recreation; currentGpsLocation is not, and is empty until updateCurrentLocation is
     * called again.
     */
    private val rentalContext: MutableLiveData<RentalContext> = savedState.getLiveData<RentalContext>("RENTAL_CONTEXT")
    private val tripViewState: MutableLiveData<TripViewState> = savedState.getLiveData<TripViewState>("TRIP_VIEW_STATE")

    val tripStarted = tripViewState.map { it is TripViewState.TripStarted }.whenTrue(constant(Unit))
    val tripFinished = tripViewState.map { it is TripViewState.TripFinished }.whenTrue(constant(Unit))
    val bookingCanceled = tripViewState.map { it is TripViewState.BookingCanceled }.whenTrue(constant(Unit))
    /**
     * Written only by updateCurrentLocation; awaitGpsLocation polls it and
     * refreshRentalContextLocation copies it into the vehicle.
     */
    private val currentGpsLocation = MutableLiveData<LatLng>()

    /** The vehicle location, or the current GPS location while isActionEnabled() is false */
    protected val location = combine(rentalContext, tripViewState, currentGpsLocation)
        .map { (context, state, gps) ->
            if (state.isActionEnabled() != false) context.vehicle.latLng else gps
        }.distinctUntilChanged()

    private suspend fun sendCurrentLocation() {
        // The non-null assertion relies on executeTrip having awaited a GPS fix before running the
        // action that calls this.
        val latLng = getCurrentGpsLocation().value!!
        reservationsApiService.startTrip(createTripRequest(latLng))
    }

    private suspend fun sendLocationUpdate() {
        // No location is passed, so in Live mode resolveLocation falls back to the vehicle's
        // latLng, which the Lock action just before it has overwritten with the current GPS fix.
        reservationsApiService.pauseTrip(createTripRequest())
    }

    private suspend fun sendEndTripRequest() {
        reservationsApiService.endTrip(createTripRequest())
    }

    private suspend fun fetchInvoice(): ApiInvoice {
        return reservationsApiService.getInvoice(requireRentalContext().orderId)
    }

    /**
     * Describes one trip step for executeTrip: the error text used on failure, the state posted
     * before work starts, the state posted on success, and through mapToState the state shown
     * three seconds after success, built from the action's result.
     */
    sealed class TripAction<T>(
        val errorMessageResId: Int,
        val startingState: TripViewState,
        val successState: TripViewState,
    ) {
        abstract fun mapToState(value: T): TripViewState

        object StartTrip : TripAction<Unit>(
            R.string.start_trip_error,
            TripViewState.TripStarting,
            TripViewState.TripStarted
        ) {
            override fun mapToState(value: Unit) = TripViewState.TripIdle(ApiReservationLegState.InUse)
        }

        object PauseTrip : TripAction<Unit>(
            R.string.pause_trip_error,
            TripViewState.TripPausing,
            TripViewState.TripPaused
        ) {
            override fun mapToState(value: Unit) = TripViewState.TripIdle(ApiReservationLegState.Paused)
        }

        object ResumeTrip : TripAction<Unit>(
            R.string.resume_trip_error,
            TripViewState.TripResuming,
            TripViewState.TripResumed
        ) {
            override fun mapToState(value: Unit) = TripViewState.TripIdle(ApiReservationLegState.InUse)
        }

        /**
         * A class rather than an object because its starting state carries whether the vehicle was
         * locked when the trip was ended.
         */
        class EndTrip(isLocked: Boolean) : TripAction<ApiInvoice>(
            R.string.end_trip_error,
            TripViewState.TripFinishing(isLocked),
            TripViewState.TripFinished
        ) {
            override fun mapToState(value: ApiInvoice) = TripViewState.TripPayment(value)
        }
    }

    private suspend fun executeAxaLockAction(
        lockAction: LockAction,
        axaLock: LockData
    ) {
        // Unlock and Lock refresh the vehicle location once the service call returns.
        // PrepareEndRental refreshes only from its callback, when the status is Completed.
        // FinalizeLock reports no progress and does not refresh.
        when (lockAction) {
            LockAction.Unlock -> {
                axaLockService.unlock(axaLock) { r -> postLockUpdate(r, lockAction) }
                refreshRentalContextLocation()
            }

            LockAction.Lock -> {
                axaLockService.lock(axaLock) { r ->
                    postLockUpdate(r, lockAction)
                }
                refreshRentalContextLocation()
            }

            LockAction.PrepareEndRental -> {
                axaLockService.prepareEndRental(axaLock) {
                    postLockUpdate(it, lockAction)
                    if (it is LockStatus.Completed) refreshRentalContextLocation()
                }
            }

            LockAction.FinalizeLock -> {
                axaLockService.finalizeLock(axaLock)
            }
        }
    }

    enum class LockAction {
        Unlock, Lock, PrepareEndRental, FinalizeLock
    }

    class LockActionException(val lockAction: LockAction, cause: Throwable) : Exception(cause)


    /**
     * Ekey locks go through the AXA service and Online locks only refresh the location; any other
     * lock type, a missing lock, or a failing lock call is wrapped in LockActionException, which
     * executeTrip turns into a LockFailure state. With ignoreExceptions the failure is dropped
     * without logging.
     */
    private suspend fun executeLockAction(
        lockAction: LockAction,
        ignoreExceptions: Boolean = false
    ) {
        Log.d("RENTING", "LockAction = $lockAction")
        try {
            val lockData = requireLockData(lockAction)
            when (lockData.lockType) {

                ApiReservationLockType.Ekey
                -> executeAxaLockAction(lockAction, lockData)

                ApiReservationLockType.Online
                -> refreshRentalContextLocation()

                else
                -> throw IllegalArgumentException("lockType unknown")
            }
        } catch (e: Throwable) {
            if (!ignoreExceptions) {
                val exception = LockActionException(lockAction, e)
                Logger.writer?.let { writer ->
                    Logger.log(writer, null, "Lock action failed", exception, LogLevel.Warn)
                }
                throw exception
            }
        }
    }

    private fun postFailure(exc: Throwable, msg: String) {
        tripViewState.postValue(TripViewState.Failure(Result.Error(exc)))
    }

    /**
     * Converts a lock progress callback into a Locking or Unlocking state; PrepareEndRental shows
     * as Locking, and FinalizeLock reaches the IllegalArgumentException branch because it has no
     * progress state.
     */
    private fun postLockUpdate(result: LockStatus, action: LockAction) {
        val vehicleName = requireRentalContext().vehicle.name
        val lockUpdateResult = LockUpdateResult(result, action, vehicleName, resourceService)
        val state = when (action) {
            LockAction.Unlock -> TripViewState.LockUpdating.Unlocking(
                progress = lockUpdateResult.progress,
                message = lockUpdateResult.progressMessage,
                preparingConnection = lockUpdateResult.isPreparingConnection
            )

            LockAction.Lock, LockAction.PrepareEndRental -> TripViewState.LockUpdating.Locking(
                progress = lockUpdateResult.progress,
                message = lockUpdateResult.progressMessage,
                preparingConnection = lockUpdateResult.isPreparingConnection,
                extraCheck = lockUpdateResult.isExtraLockCheck
            )

            else -> throw IllegalArgumentException("$action doesn't contain updates")
        }
        // Assigns value directly instead of posting, so per LiveData rules this callback must run
        // on the main thread.
        tripViewState.value = state
    }

    private suspend fun awaitGpsLocation(): LatLng {
        // A disabled location service fails straight away without polling; if polling ends with no
        // fix, GpsLocationNotFound is thrown. Both reach executeTrip's generic catch.
        if (!currentLocationService.hasEnabledLocationService) throw CurrentLocationService.GpsLocationNotEnabled()

        // Check every second, for at most ten seconds, whether a GPS location is known
        Poller.waitWhile(
            whileTrue = { getCurrentGpsLocation().value == null },
            checkInterval = Duration.ofSeconds(1),
            timeout = Duration.ofSeconds(10)
        )
        return getCurrentGpsLocation().value ?: throw CurrentLocationService.GpsLocationNotFound()
    }

    private fun requireLockData(lockAction: LockAction? = null): LockData {
        val data = requireRentalContext().vehicle.lockData
        if (data == null) {
            // The action only enriches the log text, e.g. Lock gives "ReservationAssetLock data is
            // null (lockAction = Lock)".
            val lockActionMessage = if (lockAction != null) " (lockAction = $lockAction)" else ""
            val message = "ReservationAssetLock data is null$lockActionMessage"
            Logger.writer?.let { writer ->
                Logger.log(writer, null, message, null, LogLevel.Warn)
            }
            throw IllegalArgumentException(message)
        }
        return data
    }

    private fun requireRentalContext(): RentalContext {
        return rentalContext.value ?: run {
            val message = "Trip not initialized"
            Logger.writer?.let { writer ->
                Logger.log(writer, null, message, null, LogLevel.Warn)
            }
            throw IllegalArgumentException(message)
        }
    }

    open fun updateCurrentLocation(value: LatLng) {
        currentGpsLocation.value = value
    }

    /**
     * The context is stored before the leg state is checked, so it stays stored even when this
     * throws for an unsupported state.
     */
    fun updateRentalContext(rentalContext: RentalContext) {
        this.rentalContext.value = rentalContext
        // NotStarted maps to TripNotStarted, InUse and Paused map to TripIdle carrying that leg
        // state, and anything else is logged as an error and thrown.
        val tripViewState = when (val initialTripState = rentalContext.initialTripState) {
            ApiReservationLegState.NotStarted -> TripViewState.TripNotStarted
            ApiReservationLegState.InUse,
            ApiReservationLegState.Paused -> TripViewState.TripIdle(initialTripState)

            else -> {
                IllegalStateException("Invalid tripState: $initialTripState").apply {
                    Logger.writer?.let { writer ->
                        Logger.log(writer, null, message, this, LogLevel.Error)
                    }
                }.let {
                    throw it
                }
            }

        }
        this.tripViewState.value = tripViewState
    }

    fun onInitialUnlockClicked() {
        executeTrip(TripAction.StartTrip) {
            sendCurrentLocation()
            executeLockAction(LockAction.Unlock)
        }
    }

    fun onLockClicked() {
        executeTrip(TripAction.PauseTrip) {
            executeLockAction(LockAction.Lock)
            sendLocationUpdate()
        }
    }

    fun onUnlockClicked() {
        executeTrip(TripAction.ResumeTrip) {
            sendCurrentLocation()
            executeLockAction(LockAction.Unlock)
        }
    }

    fun onFinishTripClicked() {
        // A null current state counts as not locked; PaymentCollecting below receives the
        // negation.
        val isLocked = tripViewState.value?.isActionEnabled() ?: false
        executeTrip(TripAction.EndTrip(isLocked)) {
            // Order matters: the lock is prepared before the end-trip request, the invoice is
            // fetched after it, and FinalizeLock ignores failures so a late lock error cannot
            // discard an invoice already fetched.
            executeLockAction(LockAction.PrepareEndRental)
            tripViewState.postValue(TripViewState.PaymentCollecting(!isLocked))
            sendEndTripRequest()
            val invoice = fetchInvoice()
            executeLockAction(LockAction.FinalizeLock, ignoreExceptions = true)
            invoice
        }
    }

    fun cancelBooking() {
        viewModelScope.launch {
            try {
                // prepare state
                val orderId = requireRentalContext().orderId
                tripViewState.postValue(TripViewState.BookingCanceling)
                // execute
                reservationsApiService.cancelReservation(orderId)
                // post state
                tripViewState.postValue(TripViewState.BookingCanceled)
            } catch (exc: Throwable) {
                val errorMessage = resourceService.getString(R.string.cancel_booking_error)
                Logger.writer?.let { writer ->
                    Logger.log(writer, null, errorMessage, exc, LogLevel.Error)
                }
                postFailure(exc, errorMessage)
            }
        }
    }

    /**
     * A GPS fix is awaited before the action even when the action never reads it, so a missing fix
     * fails every trip step.
     */
    private fun <T> executeTrip(
        tripAction: TripAction<T>,
        action: suspend () -> T
    ) {
        viewModelScope.launch {
            try {
                tripViewState.postValue(tripAction.startingState)

                awaitGpsLocation()

                val result = action()
                tripViewState.postValue(tripAction.successState)

                // Keeps the success state on screen for three seconds before the resting state
                // from mapToState replaces it; the coroutine is tied to viewModelScope, so
                // clearing the view model skips the last post.
                delay(3000)

                tripViewState.postValue(tripAction.mapToState(result))
            } catch (exc: LockActionException) {
                // The fallback text applies only when the exception has no message.
                val errorMessage = exc.message ?: "Unknown LockActionException for ${exc.lockAction}"
                Logger.writer?.let { writer ->
                    Logger.log(writer, null, errorMessage, exc, LogLevel.Error)
                }
                // LockActionException is built from its cause only, so its message is the cause's
                // toString(). For a cause IllegalArgumentException("lockType unknown") the text is
                // "java.lang.IllegalArgumentException: lockType unknown", and the reason kept is
                // " lockType unknown". Text without a colon is kept whole.
                val reason =
                    exc.localizedMessage?.substringAfter(":")
                        ?: resourceService.getString(nl.dralara.commons.R.string.error_unknown)
                val message = resourceService.getString(R.string.lock_message_error) + "\n" + reason
                tripViewState.postValue(TripViewState.LockFailure(message))
            } catch (exc: Throwable) {
                // Joins the action's error text and the exception message with a newline, or uses
                // the error text alone when the exception has no message.
                val errorMessage =
                    resourceService.getString(tripAction.errorMessageResId) + (exc.message?.let { "\n$it" }
                        ?: "")
                Logger.writer?.let { writer ->
                    Logger.log(writer, null, errorMessage, exc, LogLevel.Error)
                }
                // Start and end failures become a general Failure state, while pause and resume
                // failures are shown as a lock failure carrying the combined text.
                when (tripAction) {
                    is TripAction.EndTrip, is TripAction.StartTrip -> {
                        postFailure(exc, errorMessage)
                    }

                    is TripAction.PauseTrip, is TripAction.ResumeTrip -> {
                        tripViewState.postValue(TripViewState.LockFailure(errorMessage))
                    }
                }
            }
        }
    }

    /**
     * These accessors hand subclasses the same LiveData instances, so anything a subclass writes
     * changes this view model's state.
     */
    protected fun getRentalContext(): MutableLiveData<RentalContext> = rentalContext

    protected fun getTripViewState(): MutableLiveData<TripViewState> = tripViewState

    protected fun getCurrentGpsLocation(): MutableLiveData<LatLng> {
        return currentGpsLocation
    }

    /**
     * Without a location argument, the vehicle location is used in Live mode.
     */
    private fun createTripRequest(newLocation: LatLng? = null): ApiReservationTripRequest {
        val rentalContext = requireRentalContext()
        return ApiReservationTripRequest(
            bookingId = rentalContext.orderId,
            assetId = rentalContext.vehicle.id,
            location = toApiLocation(resolveLocation(rentalContext.vehicle, newLocation))
        )
    }

    /**
     * Live mode uses newLocation, or the vehicle's latLng when that is null; Test mode always uses
     * a fake location and ignores newLocation; any other mode keeps newLocation as given, which
     * may be null.
     */
    private fun resolveLocation(vehicle: RentalVehicle, newLocation: LatLng?): LatLng? {
        var calculatedLocation: LatLng? = newLocation
        when (developerPreferencesService.locationModePreference.get()) {

            LocationMode.Live -> if (newLocation == null) calculatedLocation = vehicle.latLng

            LocationMode.Test -> calculatedLocation = fakeGpsLocation(vehicle)
        }

        return calculatedLocation
    }

    private fun fakeGpsLocation(vehicle: RentalVehicle): LatLng? {
        val selectedTestVehicle = developerPreferencesService.selectedTestVehicle
        // The location comes from a test vehicle whose name matches the rented vehicle, otherwise
        // from the developer's selected test vehicle; with neither location known, this throws and
        // the trip step fails.
        val fixedLocation = TestVehicle.findByName(vehicle.name)
            ?.let { it.location }
        ?: selectedTestVehicle.location
        ?: throw Exception("You're trying to rent a vehicle without fake GPS location. You can only do so when renting using a real lock!")
        Log.d(
            "Location",
            "Use fake GPS location for this test vehicle, to prevent it from changing locations on the map: $fixedLocation"
        )
        return fixedLocation
    }

    private fun refreshRentalContextLocation() {
        // Replaces the whole context with a copy whose vehicle carries the current GPS fix; a null
        // context stays null, and a missing fix throws on the assertion.
        rentalContext.value = rentalContext.value?.let {
            it.copy(vehicle = it.vehicle.copy(latLng = getCurrentGpsLocation().value!!))
        }
    }

    /**
     * Returns the vehicle's name, not vehicle.id.
     */
    fun getVehicleId(): String {
        return requireRentalContext().vehicle.name
    }

    fun getLockType(): ApiReservationLockType {
        // Throws through requireLockData when the vehicle has no lock data, with no lock action
        // named in the message.
        return requireLockData().lockType
    }

    fun getLiveLocation() = currentLocationService.getLiveLocation()

    fun resetDeveloperSettings() = developerPreferencesService.reset()
}
