/*
 * Keeps the state of the from/to editing screen: the planner options, the two field labels and
 * which field has focus. The options, labels and focus live in the SavedStateHandle, so they are
 * restored along with the handle. initialize seeds the options once and resolves the focused part.
 * updateLocation and clearPart then change one end at a time and move focus. Once both ends are
 * filled and neither is an Address, updateLocation emits the finished options on updatedOptions.
 * currentLocation follows plannerOptions and switches to the location service's feed whenever
 * either end is PlannerLocation.Current.
 */
package planner.fromto

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import app.android.util.ConsumableValue
import app.android.util.filterNotNull
import app.android.util.unexpected
import com.google.android.gms.maps.model.LatLng
import nl.dralara.domain.JourneyPart
import nl.dralara.domain.JourneyPart.From
import nl.dralara.domain.JourneyPart.To
import nl.dralara.domain.JourneyPart.Unspecified
import nl.dralara.domain.PlannerLocation
import nl.dralara.domain.PlannerOptions
import nl.dralara.services.library.current_location.CurrentLocationService

/**
 * Responsibilities:
 * - Managed user updates on planner options ([plannerOptions]).
 * - Manage location tracking.
 */
class FromToViewModel(
    savedStateHandle: SavedStateHandle,
    private val locationService: CurrentLocationService
) : ViewModel() {

    /**
     * Current part of journey which is being filled.
     *
     * Auto-focus logic:
     * - On [initialize] with [JourneyPart.Unspecified]: when [plannerOptions] does not contain From
     *   the focus should be [JourneyPart.From].
     *   Otherwise [JourneyPart.To].
     * - On location selected:
     *   - When From is missing or an address: [JourneyPart.From].
     *   - Otherwise when To is missing or an address: [JourneyPart.To].
     *   - When both are filled in the focus is kept and [updatedOptions] is emitted.
     */
    val focusState = savedStateHandle.getLiveData<JourneyPart>("FOCUS_STATE")

    /**
     * State of the From field.
     */
    val fromState = savedStateHandle.getLiveData<String?>("FROM_STATE")

    /**
     * State of the To field.
     */
    val toState = savedStateHandle.getLiveData<String?>("TO_STATE")

    /**
     * Planner options from/to values.
     */
    private val plannerOptions = savedStateHandle.getLiveData<PlannerOptions?>(
        "PLANNER_OPTIONS"
    )

    /**
     * Completed [PlannerOptions], emitted once both From and To are filled in
     * after a location was selected.
     */
    val updatedOptions = MutableLiveData<ConsumableValue<PlannerOptions>>()

    /**
     * Contacts data.
     */
    val contactsOptions = MutableLiveData<ConsumableValue<FromToContactsOptions?>>()

    /**
     * Latest user location.
     *
     * Null when neither From nor To is the current location.
     */
    private val currentLocationResult: LiveData<LatLng?> = plannerOptions
        .filterNotNull()
        .switchMap(::loadCurrentLocation)

    /**
     * Current user location.
     */
    val currentLocation: LiveData<LatLng?>
        get() = currentLocationResult

    /**
     * The cast widens the service's LiveData to a nullable LatLng type so that all branches of the
     * when share one return type.
     */
    @Suppress("UNCHECKED_CAST")
    private fun loadCurrentLocation(options : PlannerOptions): LiveData<LatLng?> =
        when {
            // From is checked first, but both branches return the same service feed, so having
            // both ends set to Current changes nothing. With no Current end, an empty
            // MutableLiveData keeps currentLocation at null.
            options.from is PlannerLocation.Current -> locationService.getLocationLiveData() as LiveData<LatLng?>
            options.to is PlannerLocation.Current -> locationService.getLocationLiveData() as LiveData<LatLng?>
            else -> MutableLiveData()
        }

    /**
     * Does nothing until initialize has stored options.
     */
    private fun applyJourneyPart(journeyPart: JourneyPart) {
        val options = plannerOptions.value ?: return
        // Resolves Unspecified: with from null the focus becomes From, otherwise To. For example,
        // from set and to null gives To.
        val actualJourneyPart = if (journeyPart == Unspecified) {
            if (options.from == null) From else To
        } else journeyPart

        updateLabels(actualJourneyPart)

        // The focused field's label is set by updateLabels above, and the other field's label is
        // filled here, so both labels are populated. The Unspecified branch cannot be reached
        // after the resolution above.
        focusState.value = actualJourneyPart
        when (actualJourneyPart) {
            Unspecified -> unexpected()
            From -> toState.value = options.to.labelOfOrEmpty()
            To -> fromState.value = options.from.labelOfOrEmpty()
        }
    }

    /**
     * Returns the end opposite the given part. It returns null for Unspecified or before
     * initialize has run.
     */
    fun getOppositeLocation(journeyPart: JourneyPart): PlannerLocation? {
        val options = plannerOptions.value
        return when (journeyPart) {
            Unspecified -> null
            From -> options?.to
            To -> options?.from
        }
    }

    /**
     * Only the first call stores the arguments, so options that were restored or already edited
     * are kept over new arguments. The journey part is still applied on every call.
     */
    fun initialize(arguments: PlannerOptions, journeyPart: JourneyPart) {
        if (plannerOptions.value == null) {
            plannerOptions.value = arguments
        }
        applyJourneyPart(journeyPart)
    }

    /**
     * Reports whether the field that is not being edited, as implied by the current focus, holds
     * the current location.
     */
    fun usesCurrentLocation(): Boolean {
        if (focusState.value == To && plannerOptions.value?.from is PlannerLocation.Current) {
            return true
        }
        if (focusState.value == From && plannerOptions.value?.to is PlannerLocation.Current) {
            return true
        }
        return false
    }

    /**
     * Clears both the label and that end of the options, then moves focus to the cleared part.
     * Before initialize has run, the options stay null.
     */
    fun clearPart(journeyPart: JourneyPart) {
        when (journeyPart) {
            // Unspecified has no field to clear and is routed to unexpected().
            Unspecified -> unexpected()
            From -> {
                fromState.value = null
                val options = plannerOptions.value
                plannerOptions.value = options?.copy(from = null)
            }
            To -> {
                toState.value = null
                val options = plannerOptions.value
                plannerOptions.value = options?.copy(to = null)
            }
        }
        focusState.value = journeyPart
    }

    /**
     * Wraps the current options with the requested part. The value is null when the options are
     * not yet initialized.
     */
    fun updateContacts(journeyPart: JourneyPart) {
        val options = plannerOptions.value
        contactsOptions.value = options?.let { ConsumableValue(FromToContactsOptions(it, journeyPart)) }
    }

    /**
     * Before initialize, the copy leaves the options null while the label is still updated, and
     * the focus check below then picks From.
     */
    fun updateLocation(location: PlannerLocation, journeyPart: JourneyPart) {
        when (journeyPart) {
            Unspecified -> unexpected()
            From -> {
                plannerOptions.value = plannerOptions.value?.copy(from = location)
                fromState.value = location.labelOfOrEmpty()
            }
            To -> {
                plannerOptions.value = plannerOptions.value?.copy(to = location)
                toState.value = location.labelOfOrEmpty()
            }
        }
        val options = plannerOptions.value
        // Focus goes to the first end that is missing or is an Address. For example, from Current
        // and to an Address moves focus to To. Only when both ends are set and neither is an
        // Address are the options emitted. In the second branch options is non-null, because a
        // null value makes the first branch match.
        when {
            options?.from == null || options.from is PlannerLocation.Address -> {
                focusState.value = From
            }
            options.to == null || options.to is PlannerLocation.Address -> {
                focusState.value = To
            }
            else -> {
                // Passes the latest location value, which is null if no fix has arrived or the
                // Current-location feed is not active.
                updatedOptions.value = ConsumableValue(
                    options.copyWithCurrentLocationLatLngIfAvailable(currentLocationResult.value)
                )
            }
        }
    }

    /**
     * Returns without changes before initialize has run.
     */
    fun updateLabels(journeyPart: JourneyPart) {
        val options = plannerOptions.value ?: return
        when (journeyPart) {
            Unspecified -> unexpected()
            From -> fromState.value = options.from.labelOfOrEmpty()
            To -> toState.value = options.to.labelOfOrEmpty()
        }
    }

    /**
     * Yields an empty string when the location or its label is null.
     */
    private fun PlannerLocation?.labelOfOrEmpty(): String = this?.label ?: ""
}
