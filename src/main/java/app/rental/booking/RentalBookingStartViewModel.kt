/*
 * Drives the start of a rental booking as a saved step that moves forward or back through a fixed
 * order. A booking request goes out only after triggerBooking, using the saved order id, facility
 * and account summary; its response becomes a RentalContext, and both the response and the order
 * id are saved to developer preferences. Step, location, facility, consent and booking result are
 * merged into a RentalBookingStartViewState, from which bookingAllowed is derived. Step changes
 * and bookings read saved values through non-null assertions, so the step, facility and order id
 * must be set first, normally through initialize and setOrderId.
 */
package app.rental.booking

import analytics.AnalyticsService
import app.account.AccountSummary
import app.android.util.combineLatestQuad
import app.android.util.combineLatestTriple
import app.android.util.distanceBetween
import app.android.util.filterNotNull
import app.android.util.mapDistinct
import app.android.util.pairWith
import app.android.util.sampleWith
import app.android.util.switchMapLatest
import app.api.ReservationService
import app.journey.AccountStateHolder
import app.map.MapStateListener
import app.platform.ResourceService
import app.preferences.DeveloperPrefs
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import kotlin.math.roundToInt
import logging.Logger
import logging.LogLevel
import nl.dralara.R
import nl.dralara.domain.A11yText
import nl.dralara.domain.Result
import nl.dralara.services.api.model.ApiReservationBookingRequest
import nl.dralara.services.api.model.ApiReservationBookingResponse
import nl.dralara.services.api.model.ApiReservationTraveler
import nl.dralara.services.api.model.ApiReservationLegState
import nl.dralara.services.library.current_location.CurrentLocationService
import nl.dralara.ui.features.rental.domain.RentalContext
import nl.dralara.ui.features.rental.domain.RentalOrderFacility
import nl.dralara.ui.features.rental.domain.RentalOrderInfo
import nl.dralara.ui.features.rental.domain.RentalVehicle

class RentalBookingStartViewModel(
    savedState: SavedStateHandle,
    accountInfoService: AccountStateHolder,
    currentLocationService: CurrentLocationService,
    private val reservationsApiService: ReservationService,
    private val resourceService: ResourceService,
    private val developerPreferencesService: DeveloperPrefs,
    private val analyticsService: AnalyticsService,
) : ViewModel(), MapStateListener {

    /**
     * Read once when the view model is built, so a later change to this preference does not affect
     * this screen; distances strictly below it count as nearby.
     */
    private val nearbyDistanceMeters = developerPreferencesService.rentalSearchDistance

    /**
     * These values live in the SavedStateHandle so the step, order, facility, consent and asset
     * list survive process recreation; initialize only fills the step and facility when they are
     * still empty.
     */
    private val currentAction = savedState.getLiveData<BookingAction>("CURRENT_ACTION")
    private val orderId = savedState.getLiveData<String>("FACILITY")
    private val facility = savedState.getLiveData<RentalOrderFacility>("ORDER_ID")
    private val consentApproved = savedState.getLiveData("CONSENT_APPROVED", false)

    private val useAssets = savedState.getLiveData<List<String>?>("USE_ASSETS", null)

    /**
     * Set only by triggerBooking and onMapStateChanged respectively; the booking and the view
     * state are tied to these signals rather than to every change of their sources.
     */
    private val bookingTrigger = MutableLiveData<Unit>()
    private val refreshTrigger = MutableLiveData<Unit>()

    /**
     * Analytics are logged only for the location steps and provider conditions; the action itself
     * is passed on. The when is exhaustive, so any new BookingAction must be listed here.
     */
    private val currentActionState = currentAction
        .filterNotNull()
        .mapDistinct { action ->
            when (action) {
                BookingAction.GoToRentalLocation, BookingAction.GoToRentalLocationAndAllRequirementsMet ->
                    analyticsService.logMessage(R.string.booking_flow_location_message)

                BookingAction.GoBack, BookingAction.AccountInfo, BookingAction.GeneralConditions, BookingAction.Payment, BookingAction.StartBooking -> Unit
                BookingAction.ProviderConditions ->
                    analyticsService.logMessage(R.string.booking_flow_rental_conditions_message)
            }
            action
        }

    /**
     * orderId and facility are asserted non-null, so a booking triggered before setOrderId and
     * initialize throws; useAssets is read from its current value at that moment rather than
     * combined, so changing it alone starts nothing.
     */
    private val bookingFlow = combineLatestTriple(orderId, facility, accountInfoService.accountSummary)
        .sampleWith(bookingTrigger)
        .switchMapLatest(viewModelScope) { (orderId, facility, accountInfo) ->
            reserveBooking(orderId!!, facility!!, accountInfo, useAssets.value)
                .let { response ->
                    createRentalContext(response, orderId, facility)
                }
                .also { context ->
                    saveRentalContext(context)
                }
        }

    /**
     * Merges step, location, facility and consent with the booking outcome, tied to
     * refreshTrigger, which only onMapStateChanged sets.
     */
    private val viewState = combineLatestQuad(
        currentActionState,
        currentLocationService.getLocationLiveData(),
        facility,
        consentApproved
    )
        .pairWith(bookingFlow)
        .sampleWith(refreshTrigger)
        .map { (sourceState, bookingResult) ->
            val (action, currentLocation, facility, isConsentApproved) = sourceState!!
            // facility must have been set by initialize; consent cannot be null because its saved
            // value defaults to false.
            createViewState(action, currentLocation, facility!!, bookingResult, isConsentApproved!!)
        }

    /**
     * A booking that has not run yet (null) or that failed disables booking; loading, success and
     * empty enable it.
     */
    private val bookingAllowed = viewState.map { state ->
        when (state.bookingResult) {
            is Result.Loading, is Result.Success<*>, is Result.Empty -> true
            is Result.Error, null -> false
        }
    }

    fun getBookingAllowed(): LiveData<Boolean> = bookingAllowed

    fun getViewState(): LiveData<RentalBookingStartViewState> = viewState

    /**
     * Moves one step forward when completed, otherwise back; currentAction must already hold a
     * step, and GoBack or StartBooking as the current step throws through reportIllegalAction.
     */
    fun changeAction(isCompleted: Boolean = true) {
        currentAction.value =
            if (isCompleted) {
                getNextAction()
            } else {
                getPreviousAction()
            }
    }

    /**
     * Only seeds step and facility when absent, so a restored step and facility survive a repeat
     * call, but useAssets is overwritten each time.
     */
    fun initialize(facility: RentalOrderFacility, rentalOrderInfo: RentalOrderInfo) {
        if (currentAction.value == null) {
            currentAction.value = BookingAction.GoToRentalLocation
        }
        if (this.facility.value == null) {
            this.facility.value = facility
        }
        this.useAssets.value = rentalOrderInfo.useAssets
    }

    /**
     * Jumps straight to the second location step, skipping AccountInfo, GeneralConditions and
     * Payment.
     */
    fun markRequirementsMet() {
        currentAction.value = BookingAction.GoToRentalLocationAndAllRequirementsMet
    }

    fun goToPreviousAction() {
        changeAction(false)
    }

    @Suppress("unused")
    fun setOrderId(orderId: String) {
        this.orderId.value = orderId
        changeAction()
    }

    fun setConsentApproved(value: Boolean) {
        this.consentApproved.value = value
    }

    fun triggerBooking() {
        bookingTrigger.value = Unit
    }

    override fun onMapStateChanged() {
        refreshTrigger.value = Unit
    }

    /**
     * Forward order: GoToRentalLocation, AccountInfo, GeneralConditions, Payment,
     * GoToRentalLocationAndAllRequirementsMet, ProviderConditions, StartBooking; GoBack and
     * StartBooking have no successor and throw.
     */
    private fun getNextAction(comparedTo: BookingAction = currentAction.value!!): BookingAction {
        return when (comparedTo) {
            BookingAction.GoBack, BookingAction.StartBooking ->
                reportIllegalAction("getNextAction", comparedTo)

            BookingAction.GoToRentalLocation -> BookingAction.AccountInfo
            BookingAction.AccountInfo -> BookingAction.GeneralConditions
            BookingAction.GeneralConditions -> BookingAction.Payment
            BookingAction.Payment -> BookingAction.GoToRentalLocationAndAllRequirementsMet
            BookingAction.GoToRentalLocationAndAllRequirementsMet -> BookingAction.ProviderConditions
            BookingAction.ProviderConditions -> BookingAction.StartBooking
        }
    }

    /**
     * Backward moves are not the reverse of forward ones: from ProviderConditions it returns to
     * Payment, skipping GoToRentalLocationAndAllRequirementsMet, and both GoToRentalLocation and
     * AccountInfo lead to GoBack.
     */
    private fun getPreviousAction(comparedTo: BookingAction = currentAction.value!!): BookingAction {
        return when (comparedTo) {
            BookingAction.GoBack, BookingAction.StartBooking ->
                reportIllegalAction("getPreviousAction", comparedTo)

            BookingAction.GoToRentalLocation -> BookingAction.GoBack
            BookingAction.AccountInfo -> BookingAction.GoBack
            BookingAction.GeneralConditions -> BookingAction.AccountInfo
            BookingAction.Payment -> BookingAction.GeneralConditions
            BookingAction.GoToRentalLocationAndAllRequirementsMet -> BookingAction.Payment
            BookingAction.ProviderConditions -> BookingAction.Payment
        }
    }

    /**
     * Returns Nothing so it can stand as a BookingAction branch; it logs a warning only when a log
     * writer is set, and always throws.
     */
    private fun reportIllegalAction(methodName: String, comparedTo: BookingAction): Nothing {
        val exception = IllegalStateException("$methodName for ${comparedTo.name}")
        val logger = Logger
        val writer = logger.writer
        if (writer != null) {
            logger.log(writer, null, "This should never happen, fail fast!", exception, LogLevel.Warn)
        }
        throw exception
    }

    /**
     * Exceptions from createBooking propagate before the response is saved; on success the
     * response is stored in developer preferences and returned unchanged.
     */
    private suspend fun reserveBooking(
        orderId: String,
        facility: RentalOrderFacility,
        accountInfo: AccountSummary,
        useAssets: List<String>?
    ): ApiReservationBookingResponse {
        val request = createBookingRequest(orderId, facility, accountInfo, useAssets)
        return reservationsApiService.createBooking(request).also { response ->
            developerPreferencesService.saveBookingResponse(response)
        }
    }

    /**
     * Null first name, last name or email on the account are sent as empty strings, never as null.
     */
    private fun createBookingRequest(
        orderId: String,
        facility: RentalOrderFacility,
        accountInfo: AccountSummary,
        useAssets: List<String>?
    ): ApiReservationBookingRequest =
        ApiReservationBookingRequest(
            orderId,
            facility.toReservationLocation(),
            // The traveller as the account info step filled the profile in.
            accountInfo.account.run { ApiReservationTraveler(firstName.orEmpty(), lastName.orEmpty(), email.orEmpty()) },
            useAssets
        )

    private fun createRentalContext(
        response: ApiReservationBookingResponse,
        orderId: String,
        facility: RentalOrderFacility
    ): RentalContext {
        // Only the first leg is used; a response without legs makes first() throw.
        val leg = response.legs.first()
        val vehicle = RentalVehicle(
            id = leg.asset.id,
            name = leg.asset.name,
            latLng = leg.asset.location.latLng,
            lockData = leg.assetAccessData.toLockData()
        )
        // Every new context starts with no start time and a NotStarted trip state.
        return RentalContext(
            orderId = orderId,
            facility = facility,
            vehicle = vehicle,
            rentalStartTime = null,
            initialTripState = ApiReservationLegState.NotStarted,
        )
    }

    /**
     * Only the order id is persisted; vehicle and facility stay in the returned context.
     */
    private fun saveRentalContext(rentalContext: RentalContext) {
        developerPreferencesService.saveOrderId(rentalContext.orderId)
    }

    private fun createViewState(
        currentAction: BookingAction,
        currentLocation: LatLng?,
        facility: RentalOrderFacility,
        bookingResult: Result<RentalContext>?,
        consentApproved: Boolean,
    ): RentalBookingStartViewState {
        val facilityLatLng = facility.latLong
        // Throws if no current location is known yet. The distance is rounded before the nearby
        // check, so with a threshold of 100 a 99.6 m distance becomes 100 and shows as "100m", not
        // the you-are-here text.
        val distanceMeters = currentLocation!!.distanceBetween(facilityLatLng).roundToInt()
        val distance: A11yText =
            if (distanceMeters < nearbyDistanceMeters) {
                A11yText(resourceService.formatString(R.string.you_are_here))
            } else {
                A11yText(
                    "${distanceMeters}m",
                    resourceService.quantityString(R.plurals.rental_distance_meters, distanceMeters)
                )
            }
        val goToLocationButtonText = resourceService.formatString(facility.modality.rentalGoToLocationRes)

        return RentalBookingStartViewState(
            currentAction,
            currentLocation,
            facilityLatLng,
            distance,
            distanceMeters < nearbyDistanceMeters,
            goToLocationButtonText,
            consentApproved,
            bookingResult,
            facility
        )
    }
}
