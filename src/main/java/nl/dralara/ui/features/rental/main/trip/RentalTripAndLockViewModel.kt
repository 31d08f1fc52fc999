/*
 * Runs a rental trip's start, pause, resume, finish and cancel steps by pairing each reservation
 * call with a vehicle lock action, and publishes progress as a TripViewState. The rental context
 * and trip state are kept in SavedStateHandle LiveData. setRentalContext must run before any
 * action, since each one reads the context through requireRentalContext. Public actions go through
 * runTripAction: it posts a transition state, waits for a location, runs a block of
 * executeLockAction and ReservationService calls, then posts the target state and finally the
 * result state. Failures become LockFailure or Failure states.
 */
package nl.dralara.ui.features.rental.main.trip

import android.util.Log
import androidx.annotation.StringRes
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsService
import analytics.RentalLockManager
import app.android.util.combineWhenSubjectTrue
import app.android.util.liveDataOf
import app.android.util.toLabelString
import app.api.ReservationService
import logging.Logger
import app.map.MapViewModel
import app.platform.ResourceService
import app.polling.ConditionWaiter
import app.preferences.DeveloperPrefs
import app.preferences.Environment
import app.rental.TestVehicleLocations
import app.text.ErrorMessageMapper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.time.Duration
import lock.status.LockStatus
import nl.dralara.R
import nl.dralara.domain.Result
import nl.dralara.services.api.model.ApiInvoice
import nl.dralara.services.api.model.ApiReservationLegState
import nl.dralara.services.api.model.ApiReservationLegState.InUse
import nl.dralara.services.api.model.ApiReservationLegState.Paused
import nl.dralara.services.api.model.ApiReservationLockType.Ekey
import nl.dralara.services.api.model.ApiReservationLockType.Online
import nl.dralara.services.api.model.ApiReservationTripRequest
import nl.dralara.services.library.current_location.CurrentLocationService
import nl.dralara.services.library.current_location.CurrentLocationService.GpsLocationNotEnabled
import nl.dralara.services.library.current_location.CurrentLocationService.GpsLocationNotFound
import nl.dralara.ui.features.rental.domain.LockData
import nl.dralara.ui.features.rental.domain.RentalContext
import nl.dralara.ui.features.rental.domain.RentalVehicle
import nl.dralara.ui.features.rental.main.trip.RentalTripAndLockViewModel.LockAction.*
import nl.dralara.ui.features.rental.main.trip.RentalTripAndLockViewModel.TripAction.*
import nl.dralara.ui.features.rental.main.trip.TripViewState.*
import nl.dralara.commons.utils.extensions.ApiCallException
import com.google.android.gms.maps.model.LatLng

/**
 * Every coordinate used here comes from userLocation, which is inherited from the MapViewModel
 * base.
 */
abstract class RentalTripAndLockViewModel(
    handle: SavedStateHandle,
    private val notifier: AnalyticsService,
    private val resources: ResourceService,
    private val lockUseCase: RentalLockManager,
    private val tripRepository: ReservationService,
    private val currentLocationService: CurrentLocationService,
    private val environment: DeveloperPrefs,
    private val errorMapper: ErrorMessageMapper
) : MapViewModel(handle, currentLocationService) {

    /**
     * Both LiveData values are backed by SavedStateHandle under the companion keys, so they are
     * restored along with the handle.
     */
    protected val rentalContextLiveData = handle.getLiveData<RentalContext>(RENTAL_CONTEXT_KEY)
    protected val tripViewState = handle.getLiveData<TripViewState?>(TRIP_STATE_KEY)

    /**
     * Each flag is true only while tripViewState holds that exact state. It is combined through
     * combineWhenSubjectTrue with a constant Unit source.
     */
    val tripStartedState = tripViewState.map { it is TripStarted }.combineWhenSubjectTrue(liveDataOf(Unit))
    val tripFinishedState = tripViewState.map { it is TripFinished }.combineWhenSubjectTrue(liveDataOf(Unit))
    val bookingCancelledState = tripViewState.map { it is BookingCancelled }.combineWhenSubjectTrue(liveDataOf(Unit))

    /**
     * InitialUnlock and Unlock run the same lock call and differ only in the last Unlocking flag.
     * FinalizeLock passes no status callback, so it never reaches updateLockState, which would
     * reject it.
     */
    enum class LockAction {
        InitialUnlock,
        Unlock,
        Lock,
        PrepareEndRental,
        FinalizeLock
    }

    /**
     * Both getters throw IllegalArgumentException when the context or its lock data is missing.
     */
    val lockType get() = requireLockData().lockType
    val vehicleIdentifier get() = requireRentalContext().vehicle.name

    /**
     * The closeOrder result is what finishTrip returns as the ApiInvoice that feeds TripPayment.
     */
    private suspend fun cancelBookingRemote() = tripRepository.closeOrder(requireRentalContext().orderId)

    /**
     * Sends stopTrip with a null user location, so the coordinates fall back to the vehicle's
     * stored position. The response is discarded.
     */
    private suspend fun fetchInvoice() {
        tripRepository.stopTrip(buildTripRequest(null))
    }

    private suspend fun sendLockRequest() {
        tripRepository.pauseTrip(buildTripRequest(null))
    }

    /**
     * Reads userLocation without a null check. It is only called inside runTripAction blocks,
     * after awaitCurrentLocation has returned a fix.
     */
    private suspend fun startTripRemote() {
        tripRepository.startTrip(buildTripRequest(userLocation.value!!))
    }

    /**
     * Throws GpsLocationNotEnabled before waiting when location is off. The wait starts after 1 s
     * and gives up after 10 s. If userLocation is still null afterwards, it throws
     * GpsLocationNotFound.
     */
    private suspend fun awaitCurrentLocation(): LatLng {
        if (!currentLocationService.isLocationEnabled())
            throw GpsLocationNotEnabled()
        ConditionWaiter.await(
            condition = { userLocation.value == null },
            waitStart = Duration.ofSeconds(1),
            timeout = Duration.ofSeconds(10)
        )
        return userLocation.value ?: throw GpsLocationNotFound()
    }

    private fun buildTripRequest(location: LatLng? = null): ApiReservationTripRequest {
        val context = requireRentalContext()
        // The coordinates go to the API as a string through toLabelString.
        return ApiReservationTripRequest(
            orderId = context.orderId,
            assetId = context.vehicle.id,
            coordinates = resolveVehicleLocation(context.vehicle, location).toLabelString()
        )
    }

    /**
     * Example: in Live with a null location, the result is vehicle.latLng. In Test, a vehicle
     * whose name TestVehicleLocations knows always gets that fixed location, even when a user
     * location was given.
     */
    private fun resolveVehicleLocation(vehicle: RentalVehicle, location: LatLng?): LatLng {
        val fallback = location ?: vehicle.latLng
        return when (environment.environment) {
            Environment.Live -> fallback
            Environment.Test -> getTestVehicleGpsLocation(vehicle) ?: fallback
        }
    }

    /**
     * lockAction only extends the message, e.g. "ReservationAssetLock data is null (lockAction =
     * Lock)".
     */
    private fun requireLockData(lockAction: LockAction? = null) =
        requireRentalContext().vehicle.lockData ?: run {
            val lockActionSuffix = lockAction?.let { " (lockAction = $it)" } ?: ""
            val msg = "ReservationAssetLock data is null$lockActionSuffix"
            Logger.warn { msg }
            throw IllegalArgumentException(msg)
        }

    private fun requireRentalContext(): RentalContext = rentalContextLiveData.value ?: run {
        Logger.warn { "Trip not initialized" }
        throw IllegalArgumentException("Trip not initialized")
    }

    /**
     * Ekey lock operation for each action. Status callbacks become view states through
     * updateLockState, and the vehicle's stored position moves to the user's location after
     * register or update.
     */
    private suspend fun performLockAction(
        lockAction: LockAction,
        lockData: LockData,
    ) {
        when (lockAction) {
            InitialUnlock,
            Unlock -> {
                lockUseCase.registerLockSuspend(lockData) { updateLockState(it, lockAction) }
                updateRentalContextLocation()
            }

            Lock -> {
                lockUseCase.updateLockSuspend(lockData) { updateLockState(it, lockAction) }
                updateRentalContextLocation()
            }

            PrepareEndRental -> {
                // When ending a rental, the vehicle moves to the user's location when a Checking
                // status arrives.
                lockUseCase.removeLockSuspend(lockData) {
                    updateLockState(it, lockAction)
                    if (it is LockStatus.Checking) updateRentalContextLocation()
                }
                // With fake location enabled, the position is also updated after removal finishes,
                // even without a Checking status.
                if (environment.isFakeLocation) updateRentalContextLocation()
            }

            FinalizeLock -> {
                lockUseCase.unlockSuspend(lockData)
            }
        }
    }

    /**
     * Any failure, including missing lock data or an unknown lock type, is logged and rethrown as
     * LockActionException. runTripAction turns that exception into a LockFailure. With silent set,
     * failures are swallowed without logging.
     */
    private suspend fun executeLockAction(lockAction: LockAction, silent: Boolean = false) {
        Log.d("92:RENTING", "LockAction = $lockAction")
        runCatching<Unit> {
            val lockData = requireLockData(lockAction)
            when (lockData.lockType) {
                Ekey -> performLockAction(lockAction, lockData)
                // Online locks need no local operation here. Only the vehicle's stored position is
                // set to the user's location.
                Online -> updateRentalContextLocation()
                else -> throw IllegalArgumentException("lockType unknown")
            }
        }.onFailure {
            if (silent) return@onFailure
            val exception = LockActionException(lockAction, it)
            Logger.warn(exception) { "Lock action failed" }
            throw exception
        }
    }

    /**
     * TripLockInfo turns the status into texts. InitialUnlock sets the last Unlocking flag to
     * true, and Unlock sets it to false. Lock and PrepareEndRental both show Locking, including
     * the failed flag.
     */
    private fun updateLockState(status: LockStatus, lockAction: LockAction) {
        val vehicleName = requireRentalContext().vehicle.name
        val texts = TripLockInfo(status, lockAction, vehicleName, resources)
        tripViewState.value = when (lockAction) {
            InitialUnlock -> LockUpdating.Unlocking(texts.progress, texts.title, texts.isLockable, true)
            Unlock -> LockUpdating.Unlocking(texts.progress, texts.title, texts.isLockable, false)
            Lock,
            PrepareEndRental -> LockUpdating.Locking(texts.progress, texts.title, texts.isLockable, texts.isFailed)
            else -> throw IllegalArgumentException("$lockAction doesn't contain updates")
        }
    }

    /**
     * Replaces the context with a copy whose vehicle sits at userLocation. If the context is null,
     * it stays null.
     */
    private fun updateRentalContextLocation() {
        rentalContextLiveData.value = rentalContextLiveData.value?.run {
            copy(vehicle = vehicle.copy(latLng = userLocation.value!!))
        }
    }

    /**
     * Shows the transition state, waits for a GPS fix and runs [block]; the target state is shown
     * for three seconds before the state built from the result.
     */
    private fun <T> runTripAction(action: TripAction<T>, block: suspend () -> T) {
        // States are posted with postValue from the coroutine. The order is: transition, then any
        // lock or payment states posted by the block, then target, then result.
        viewModelScope.launch {
            try {
                tripViewState.postValue(action.transitionState)
                // The returned location is ignored. This call only gates the block and can throw
                // GPS exceptions, which reach the Throwable branch and are logged.
                awaitCurrentLocation()
                val result = block()
                tripViewState.postValue(action.targetState)
                // The target state stays visible for 3000 ms before the result state replaces it.
                delay(3000)
                tripViewState.postValue(action.toViewState(result))
            } catch (e: LockActionException) {
                val message = e.message ?: "Unknown LockActionException for ${e.lockAction}"
                Logger.error(e) { message }
                // Drop the exception class prefix from the message
                val reason = e.localizedMessage?.substringAfter(":") ?: resources.formatString(2132018072)
                val text = resources.formatString(2132018428) + "\n" + reason
                tripViewState.postValue(LockFailure(text, action.recoverable))
            } catch (e: ApiCallException) {
                // API errors are reported through their cause and are not logged again.
                reportLockFailure(action, e.cause!!, false)
            } catch (e: Throwable) {
                reportLockFailure(action, e, true)
            }
        }
    }

    /**
     * The message is "<action title>:\n<mapped error text>". Start and payment failures show a
     * full Failure state. Pause and resume failures show LockFailure. Either way, recoverable
     * comes from the action.
     */
    private fun reportLockFailure(action: TripAction<*>, cause: Throwable, log: Boolean) {
        val message = "${resources.formatString(action.titleRes)}:\n" +
                errorMapper.toErrorMessage(cause).message
        if (log) Logger.error(cause) { message }
        when (action) {
            is StartTrip,
            is PaymentTrip -> {
                showFailure(cause, message, action.recoverable)
            }
            PauseTrip,
            ResumeTrip -> {
                tripViewState.postValue(LockFailure(message, action.recoverable))
            }
        }
    }

    /**
     * Wraps the cause in Result.Error inside a Failure state.
     */
    private fun showFailure(cause: Throwable, message: String, recoverable: Boolean) {
        tripViewState.postValue(Failure(Result.Error(cause), recoverable))
    }

    /**
     * For a test vehicle with a real lock, returns its original GPS location so that the vehicle
     * doesn't move on the map after a lock action was performed.
     */
    private fun getTestVehicleGpsLocation(vehicle: RentalVehicle): LatLng? {
        // Returns null for vehicles that TestVehicleLocations does not list, so
        // resolveVehicleLocation falls back.
        return TestVehicleLocations.find(vehicle.name)?.location?.also {
            Log.d("92:GPS_LOCATION", "Use the original GPS location for a test vehicle with real lock, to prevent it from changing locations on the map: $it")
        }
    }

    /**
     * The context is read before BookingCancelling is posted, so a missing context goes straight
     * to a non-recoverable Failure. This uses cancelBooking rather than closeOrder.
     */
    fun cancelBooking() {
        viewModelScope.launch {
            try {
                val orderId = requireRentalContext().orderId
                tripViewState.postValue(BookingCancelling)
                tripRepository.cancelBooking(orderId)
                tripViewState.postValue(BookingCancelled)
            } catch (e: Throwable) {
                val message = resources.formatString(2132017607)
                Logger.error(e) { message }
                showFailure(e, message, false)
            }
        }
    }

    /**
     * NotStarted maps to TripNotStarted, and InUse or Paused map to TripIdle with that state. Any
     * other leg state is logged and thrown.
     */
    fun setRentalContext(rentalContext: RentalContext) {
        rentalContextLiveData.value = rentalContext
        // rentalContextLiveData is already set when an unsupported leg state throws here.
        tripViewState.value = when (val state = rentalContext.initialTripState) {
            ApiReservationLegState.NotStarted -> TripNotStarted
            InUse,
            Paused -> TripIdle(state)
            else -> {
                val message = "Invalid tripState: $state"
                val exception = IllegalStateException(message)
                Logger.error(exception) { message }
                throw exception
            }
        }
    }

    /**
     * isLocked comes from canLock() on the current state and is false when there is no state.
     * Example: canLock true gives TripFinishing(true) and then PaymentCollecting(false). The block
     * ends the lock, stops the trip, closes the order to get the invoice, and then finalizes the
     * lock silently, so a failed final unlock still yields TripPayment.
     */
    fun finishTrip() {
        notifier.trackEvent(2132017325)
        val isLocked = tripViewState.value?.canLock() ?: false
        runTripAction(PaymentTrip(isLocked)) {
            executeLockAction(PrepareEndRental)
            tripViewState.postValue(PaymentCollecting(!isLocked))
            fetchInvoice()
            val invoice = cancelBookingRemote()
            executeLockAction(FinalizeLock, true)
            invoice
        }
    }

    /**
     * If the unlock fails, the block aborts before startTrip is sent.
     */
    fun startTrip() {
        notifier.trackEvent(2132017328)
        runTripAction(StartTrip) {
            executeLockAction(InitialUnlock)
            startTripRemote()
        }
    }

    /**
     * The vehicle is locked locally before the pause is sent to the server.
     */
    fun pauseTrip() {
        notifier.trackEvent(2132017323)
        runTripAction(PauseTrip) {
            executeLockAction(Lock)
            sendLockRequest()
        }
    }

    /**
     * Uses the same analytics event and the same startTrip call as startTrip. Only the lock action
     * differs.
     */
    fun resumeTrip() {
        notifier.trackEvent(2132017328)
        runTripAction(ResumeTrip) {
            executeLockAction(Unlock)
            startTripRemote()
        }
    }

    /**
     * The fake-location flag changes how PrepareEndRental updates the vehicle position.
     */
    fun toggleFakeLocation() {
        environment.toggleFakeLocation()
    }

    /**
     * The message is derived from the cause, which runTripAction parses into the user-facing
     * reason.
     */
    class LockActionException(val lockAction: LockAction, cause: Throwable) : Exception(cause)

    /**
     * titleRes prefixes failure messages, and transitionState is shown while the action works.
     * targetState is shown for three seconds before toViewState maps the block's result.
     * recoverable is passed on to failure states.
     */
    sealed class TripAction<T>(
        @StringRes val titleRes: Int,
        val transitionState: TripViewState,
        val targetState: TripViewState,
        val recoverable: Boolean
    ) {
        data object StartTrip : TripAction<Unit>(R.string.rental_action_start, TripStarting, TripStarted, false) {
            override fun toViewState(value: Unit) = TripIdle(InUse)
        }

        data object PauseTrip : TripAction<Unit>(R.string.rental_action_lock, TripPausing, TripPaused, true) {
            override fun toViewState(value: Unit) = TripIdle(Paused)
        }

        data object ResumeTrip : TripAction<Unit>(R.string.rental_action_unlock, TripResuming, TripResumed, true) {
            override fun toViewState(value: Unit) = TripIdle(InUse)
        }

        /**
         * This is a class rather than an object because each instance carries isLocked into
         * TripFinishing.
         */
        class PaymentTrip(isLocked: Boolean) : TripAction<ApiInvoice>(
            R.string.rental_action_complete,
            TripFinishing(isLocked),
            TripFinished,
            true
        ) {
            override fun toViewState(value: ApiInvoice) = TripPayment(value)
        }

        abstract fun toViewState(value: T): TripViewState
    }

    /**
     * These keys name the SavedStateHandle entries behind the two LiveData fields.
     */
    companion object {
        private const val RENTAL_CONTEXT_KEY = "RENTAL_CONTEXT"
        private const val TRIP_STATE_KEY = "TRIP_VIEW_STATE"
    }
}
