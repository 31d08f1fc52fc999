/*
 * Holds the journey planner's options in saved state and exposes a normalized view of them to
 * subclasses and the UI. Every update writes a copied PlannerOptions into plannerOptionsLiveData,
 * and optionsState maps each value by dropping a pickup location that no longer applies and
 * recomputing selectedJourneyMilesValidated, then passes its via to the temporary via holder. The
 * options property reads back from that mapped state, so the update methods log analytics with
 * whatever it holds right after their write. Subclasses supply the analytics screen, the request
 * state and the from/to validation checks that the normalization uses.
 */
package nl.dralara.ui.features.planner

import analytics.RouteType
import analytics.AnalyticsService
import analytics.JourneyInfo
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.google.android.gms.maps.model.LatLng
import app.journey.PlannerOptionsRepository
import nl.dralara.R
import nl.dralara.domain.JourneyMile
import nl.dralara.domain.ModalityPart
import nl.dralara.domain.PlannerLocation
import nl.dralara.domain.PlannerOptions
import nl.dralara.domain.TargetDateTime
import app.planner.JourneyMilePosition
import app.android.util.liveDataOf
import app.android.util.peek

abstract class BasePlannerViewModel(
    savedState: SavedStateHandle,
    private val analyticsService: AnalyticsService,
    internal val extraPlannerOptionsService: PlannerOptionsRepository
) : ViewModel() {

    /**
     * Backed by the SavedStateHandle under this key, so the raw options survive process
     * recreation; all writers go through this holder, while readers use the normalized
     * optionsState.
     */
    private val plannerOptionsLiveData = savedState.getLiveData<PlannerOptions?>("PLANNER_OPTIONS")

    /**
     * Also kept in saved state; it is written only through updateTemporaryVia, which the
     * normalization step calls for every emitted value.
     */
    private val temporaryViaLiveData = savedState.getLiveData<PlannerLocation?>("TEMPORARY_VIA")

    // Clears a pickup location that no longer applies and recalculates whether the chosen first and
    // last miles still need an availability check
    private val optionsState = plannerOptionsLiveData.map { options ->
        val normalizedOptions = when {
            // Null passes straight through, so options reads null until some value has been set.
            options == null -> options
            // A pickup location only applies to rental vehicles. This branch keeps the validated flag
            // exactly as it was.
            options.firstMilePickupLocation != null &&
                !options.firstMile.isRentalVehicle -> options.copy(
                firstMilePickupLocation = null,
                firstMileIncludeVehicleDropOff = null
            )

            // A pickup location belongs to the old start point. While the map runs, this.options
            // still holds the previous normalized value, so a new from resets the first mile to
            // Walking, drops the pickup, and leaves validity depending only on the destination.
            options.firstMilePickupLocation != null &&
                isFromChanged(options) -> options.copy(
                firstMile = JourneyMile.Walking,
                selectedJourneyMilesValidated = !options.isToValidated(),
                firstMilePickupLocation = null
            )

            else -> options.copy(selectedJourneyMilesValidated = !options.isFromValidated() && !options.isToValidated())
        }
        // In the fallback branch, the miles count as validated only when neither endpoint reports
        // validated. With the base overrides, which both return false, this branch always yields
        // true.
        normalizedOptions
    }.peek { options ->
        updateTemporaryVia(options?.via)
    }

    private var lastLatLng: LatLng? = null

    /**
     * Returns the normalized value, not the raw saved one. After a postValue it lags until the
     * main thread dispatches the new value.
     */
    val options: PlannerOptions?
        get() {
            return optionsState.value
        }

    /**
     * Re-emits the current options with via cleared. This reruns the normalization and, through
     * the peek step, also clears the temporary via.
     */
    fun refreshOptions() {
        plannerOptionsLiveData.value = options?.copy(via = null)
    }

    /**
     * Subclass hooks read by the normalization; returning true for an endpoint marks the selected
     * miles as not validated.
     */
    protected open fun PlannerOptions.isFromValidated(): Boolean = false
    protected open fun PlannerOptions.isToValidated(): Boolean = false

    val reloadTrigger = liveDataOf(Unit)

    private val mapVisible = liveDataOf(false)

    abstract fun getRequestInProgress(): Boolean

    abstract fun getAnalyticsScreen(): RouteType

    /**
     * Compares the options the settings screen started from with the edited ones; when they differ
     * it logs one event per changed setting and then stores newOptions. The callback receives true
     * only on a change, and it runs before the posted value lands because postValue dispatches
     * asynchronously.
     */
    open fun applyOptions(
        initialOptions: PlannerOptions,
        newOptions: PlannerOptions,
        onOptionsApplied: (Boolean) -> Unit
    ) {
        val isEqual = initialOptions == newOptions

        if (!isEqual) {
            val generalOldOptions = initialOptions.extraOptions
            val generalNewOptions = newOptions.extraOptions

            // Logs one event per modality whose enabled state flipped, so toggling two modalities
            // logs two events.
            for (modality in ModalityPart.entries.toTypedArray()) {
                if (generalNewOptions.isModalityEnabled(modality) != generalOldOptions.isModalityEnabled(modality)) {
                    analyticsService.logPlannerOptions(getAnalyticsScreen(), analyticsEvent = modality.analyticsEvent, newOptions)
                }
            }

            if (generalNewOptions.limitWalking != generalOldOptions.limitWalking) {
                analyticsService.logPlannerOptions(
                    getAnalyticsScreen(),
                    analyticsEvent = JourneyInfo.LimitWalkingChanged,
                    newOptions
                )
            }

            if (generalNewOptions.planAccessible != generalOldOptions.planAccessible) {
                analyticsService.logPlannerOptions(
                    getAnalyticsScreen(),
                    analyticsEvent = JourneyInfo.AccessibilityChanged,
                    newOptions
                )
            }

            if (generalNewOptions.extraInterchangeTime != generalOldOptions.extraInterchangeTime) {
                analyticsService.logPlannerOptions(
                    getAnalyticsScreen(),
                    analyticsEvent = JourneyInfo.InterchangetimeChanged,
                    newOptions
                )
            }

            // Only keys present in the new map are checked. A key new to the map has a null old
            // value and is logged; a key dropped from it is not logged.
            generalNewOptions.speedSliders.forEach {
                val oldValue = generalOldOptions.speedSliders[it.key]
                if (it.value != oldValue) {
                    analyticsService.logModalitySpeed(it.key, it.value.toFloat())
                }
            }

            generalNewOptions.timeSliders.forEach {
                val oldValue = generalOldOptions.timeSliders[it.key]

                if (it.value != oldValue) {
                    analyticsService.logModalityTime(it.key, it.value.toFloat())
                }
            }

            if (generalNewOptions.allowAlternative != generalOldOptions.allowAlternative) {
                analyticsService.logChecked(R.string.allow_alternative, generalNewOptions.allowAlternative)
            }

            // Logs whether a wheelchair type is set now, so switching between two non-null types
            // logs true.
            if (generalNewOptions.wmoType != generalOldOptions.wmoType) {
                analyticsService.logChecked(R.string.wheelchair, generalNewOptions.wmoType != null)
            }

            plannerOptionsLiveData.postValue(newOptions)
        }
        onOptionsApplied(!isEqual)
    }

    /**
     * A mile equal to the current one for that position causes no write and no analytics event, so
     * repeated taps are ignored.
     */
    fun updateJourneyMile(
        journeyMilePosition: JourneyMilePosition,
        journeyMile: JourneyMile
    ) {
        if (journeyMilePosition == JourneyMilePosition.Start && options?.firstMile == journeyMile) {
            return
        }

        if (journeyMilePosition == JourneyMilePosition.End && options?.lastMile == journeyMile) {
            return
        }

        when (journeyMilePosition) {
            JourneyMilePosition.Start -> {
                // When options is null, copy yields null and the let below skips logging.
                plannerOptionsLiveData.value = options?.copy(firstMile = journeyMile)
                options?.let { analyticsService.logPlannerOptions(getAnalyticsScreen(), analyticsEvent = JourneyInfo.FirstMileChanged, it) }
            }

            JourneyMilePosition.End -> {
                plannerOptionsLiveData.value = options?.copy(lastMile = journeyMile)
                options?.let { analyticsService.logPlannerOptions(getAnalyticsScreen(), analyticsEvent = JourneyInfo.LastMileChanged, it) }
            }
        }
    }

    /**
     * Unlike updateJourneyMile, this writes even when the time is unchanged; the event is
     * NowSelected for a now time and DatetimeChanged otherwise.
     */
    fun updateTargetDateTime(targetDateTime: TargetDateTime) {
        plannerOptionsLiveData.value = options?.copy(targetDateTime = targetDateTime)
        options?.let {
            val analyticEvent = if(targetDateTime.isDateTimeNow)
                JourneyInfo.NowSelected
            else
                JourneyInfo.DatetimeChanged

            analyticsService.logPlannerOptions(
                getAnalyticsScreen(),
                analyticsEvent = analyticEvent,
                it
            )
        }
    }

    /**
     * Setting a LiveData value notifies observers even when the value is equal, so this comparison
     * suppresses a redundant emission each time the normalization reruns.
     */
    fun updateTemporaryVia(location: PlannerLocation?) {
        if (temporaryViaLiveData.value != location) {
            temporaryViaLiveData.value = location
        }
    }

    open fun swapLocations() {
        // Both endpoints are read from the normalized options before the write.
        plannerOptionsLiveData.value = options?.copy(from = options!!.to, to = options!!.from)
        options?.let { analyticsService.logPlannerOptions(getAnalyticsScreen(), analyticsEvent = JourneyInfo.SwapSelected, it) }
    }

    fun setMapVisible(visible: Boolean) {
        mapVisible.value = visible
        analyticsService.logExtraOptions(getAnalyticsScreen(), visible)
    }

    fun getMapVisible(): MutableLiveData<Boolean> {
        return mapVisible
    }

    fun setLastLatLng(newLatLng: LatLng) {
        lastLatLng = newLatLng
    }

    /**
     * Selects a facility as the first-mile pickup, with the drop-off flag set to the inverse of
     * checked. The normalization then clears the pickup again if journeyMile is not a rental
     * vehicle.
     */
    fun updateFacility(facilityId: String, checked: Boolean, journeyMile: JourneyMile) {
        plannerOptionsLiveData.value = options?.copy(
            firstMile = journeyMile,
            firstMilePickupLocation = facilityId,
            firstMileIncludeVehicleDropOff = !checked
        )
    }

    /**
     * True only when the given options carry a from that differs from the current normalized one;
     * a null from never counts as a change.
     */
    protected fun isFromChanged(options: PlannerOptions): Boolean {
        return options.from != null && options.from != this.options?.from
    }

    protected fun isToChanged(options: PlannerOptions): Boolean {
        return options.to != null && options.to != this.options?.to
    }

    /**
     * Lets code in the same module write the raw holder directly. Those writes still pass through
     * the normalization before they reach optionsLiveData.
     */
    internal val plannerOptionsLiveDataInternal: MutableLiveData<PlannerOptions?>
        get() = plannerOptionsLiveData

    val optionsLiveData: LiveData<PlannerOptions?>
        get() = optionsState

    val temporaryViaLiveDataInternal: MutableLiveData<PlannerLocation?>
        get() = temporaryViaLiveData

}
