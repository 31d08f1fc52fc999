/*
 * Models each screen state of a rental trip as a sealed, parcelable hierarchy: not started, lock
 * and unlock progress, trip start, pause, resume and finish, payment, failures, cancellation, and
 * idle or return legs. Only the BottomSheetProgressState subtypes feed the lock progress sheet.
 * For those, toLockViewState gathers the progress, indeterminacy, text, colour and animation from
 * private helpers into one LockViewState. canLock gives a three-way answer for every state.
 * TripPayment turns its invoice into formatted display rows through a ScheduleFormatter.
 */
package nl.dralara.ui.features.rental.main.trip

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import nl.dralara.R
import nl.dralara.domain.Result
import nl.dralara.services.api.model.ApiInvoice
import nl.dralara.services.api.model.ApiInvoiceLineType
import nl.dralara.services.api.model.ApiReservationLegState
import app.platform.ResourceService
import app.text.ScheduleFormatter

@Parcelize
sealed class TripViewState : Parcelable {

    /**
     * Chosen by getLockAnimation; NONE is the fallback for every state that does not end a lock
     * change.
     */
    enum class LockAnimation {
        LOCK, UNLOCK, NONE
    }

    /**
     * Built only by toLockViewState. progressColor holds the colour value returned by
     * ResourceService.color, not a resource id.
     */
    data class LockViewState(
        val lockProgress: Int,
        val isIndeterminate: Boolean,
        val lockUpdateText: String?,
        val progressColor: Int,
        val isLockFailure: Boolean,
        val lockAnimation: LockAnimation,
    )

    /**
     * One displayed invoice row; price is already formatted text.
     */
    data class PaymentLineItem(
        val description: String,
        val price: String,
        val isDividerVisible: Boolean,
        val isServiceCosts: Boolean,
    )

    @Parcelize
    data object TripNotStarted : TripViewState()

    // States that are shown with the lock progress bottom sheet
    sealed class BottomSheetProgressState : TripViewState()

    /**
     * progress is passed unchanged to the sheet as the bar value, so it shares the 0 to 100 scale
     * that getLockProgress uses for other states.
     */
    sealed class LockUpdating : BottomSheetProgressState() {
        abstract val progress: Int
        abstract val progressMessage: String?
        abstract val isPreparingConnection: Boolean

        /**
         * A Locking state with isExtraLockCheck set still makes canLock return true, unlike a
         * plain Locking state.
         */
        @Parcelize
        data class Locking(
            override val progress: Int,
            override val progressMessage: String?,
            override val isPreparingConnection: Boolean,
            val isExtraLockCheck: Boolean,
        ) : LockUpdating()

        @Parcelize
        data class Unlocking(
            override val progress: Int,
            override val progressMessage: String?,
            override val isPreparingConnection: Boolean,
            val isInitialUnlock: Boolean,
        ) : LockUpdating()
    }

    @Parcelize
    data class LockFailure(
        val errorMessage: String,
        val hasTripBeenStarted: Boolean,
    ) : BottomSheetProgressState()

    @Parcelize
    data object TripStarting : BottomSheetProgressState()

    @Parcelize
    data object TripPausing : BottomSheetProgressState()

    @Parcelize
    data object TripStarted : BottomSheetProgressState()

    @Parcelize
    data object TripPaused : BottomSheetProgressState()

    @Parcelize
    data object TripResuming : BottomSheetProgressState()

    @Parcelize
    data object TripResumed : BottomSheetProgressState()

    @Parcelize
    data object TripFinished : BottomSheetProgressState()

    @Parcelize
    data class TripFinishing(val isLocked: Boolean) : BottomSheetProgressState()

    @Parcelize
    data class PaymentCollecting(val hasJustBeenLocked: Boolean) : BottomSheetProgressState()

    @Parcelize
    data class TripPayment(val paymentResponse: ApiInvoice) : TripViewState() {
        /**
         * Keeps invoice order. The divider shows on every row except the last: with 3 lines
         * lastIndex is 2, so rows 0 and 1 get a divider and row 2 does not. An empty invoice gives
         * an empty list.
         */
        fun toPaymentLineItems(formatter: ScheduleFormatter): List<PaymentLineItem> =
            paymentResponse.invoiceLines.mapIndexed { i, line ->
                PaymentLineItem(
                    line.description,
                    formatter.formatPriceInt(line.amountInclVat),
                    i < paymentResponse.invoiceLines.lastIndex,
                    line.invoiceLineType == ApiInvoiceLineType.ServiceFee
                )
            }

        /**
         * Uses the same price formatting as the line items so the total matches the rows.
         */
        fun formatTotal(formatter: ScheduleFormatter) =
            formatter.formatPriceInt(paymentResponse.totalAmount)
    }

    /**
     * Not a BottomSheetProgressState, so toLockViewState returns null for it.
     */
    @Parcelize
    data class Failure(
        val error: Result.Error,
        val hasTripBeenStarted: Boolean,
    ) : TripViewState()

    @Parcelize
    data object BookingCancelling : TripViewState()

    @Parcelize
    data object BookingCancelled : TripViewState()

    /**
     * The leg state is read by canLock: locking is allowed unless the leg is InUse.
     */
    @Parcelize
    data class TripIdle(val state: ApiReservationLegState) : TripViewState()

    @Parcelize
    data class TripReturn(val state: ApiReservationLegState) : TripViewState()

    /**
     * Returns null for LockFailure and Failure, false while the trip is running or pausing, and
     * true otherwise, except where a state's own field decides. Because this when is an expression
     * over a sealed class, adding a subtype stops compilation until it gets a branch here.
     */
    fun canLock(): Boolean? = when (this) {
        is TripNotStarted -> true

        is TripStarting,
        is TripResuming -> true

        is LockUpdating.Unlocking -> true

        is TripStarted,
        is TripResumed -> false

        is TripPausing -> false

        is LockUpdating.Locking -> isExtraLockCheck

        is TripPaused,
        is TripFinished -> true

        is TripIdle -> state != ApiReservationLegState.InUse

        is TripReturn -> state != ApiReservationLegState.InUse

        is TripFinishing -> isLocked

        is PaymentCollecting,
        is TripPayment -> true

        is BookingCancelling,
        is BookingCancelled -> true

        is LockFailure,
        is Failure -> null
    }

    /**
     * Returns null for any state outside BottomSheetProgressState, so callers can hide the sheet
     * on null.
     */
    fun toLockViewState(vehicleName: String, resourceService: ResourceService): LockViewState? =
        if (this is BottomSheetProgressState) LockViewState(
            getLockProgress(),
            isIndeterminate(),
            getLockUpdateText(resourceService, vehicleName),
            getProgressColor(resourceService),
            this is LockFailure,
            getLockAnimation()
        )
        else null

    /**
     * PaymentCollecting plays the lock animation only when the vehicle has just been locked.
     */
    private fun getLockAnimation(): LockAnimation = when (this) {
        is TripStarted -> LockAnimation.UNLOCK
        is TripPaused -> LockAnimation.LOCK
        is TripResumed -> LockAnimation.UNLOCK
        is PaymentCollecting -> if (hasJustBeenLocked) LockAnimation.LOCK else LockAnimation.NONE
        else -> LockAnimation.NONE
    }

    /**
     * Progress starts at 0 while a step is starting, is 90 while payment is collected, and is 100
     * once a step has finished or failed.
     */
    private fun getLockProgress(): Int = when (this) {
        // Data objects are matched by equality here, and classes with fields by type check.
        TripStarting,
        TripPausing,
        TripResuming,
        is TripFinishing -> 0

        is LockUpdating -> progress

        is PaymentCollecting -> 90
        TripStarted,
        TripPaused,
        TripResumed,
        TripFinished -> 100

        is LockFailure -> 100
        else -> 0
    }

    private fun getLockUpdateText(
        resourceService: ResourceService,
        vehicleName: String,
    ): String? = when (this) {
        // Starting and resuming show the vehicle title with the unlock action line; pausing and
        // finishing use the lock action line.
        TripStarting -> buildLockMessage(resourceService, vehicleName, true)
        TripResuming -> buildLockMessage(resourceService, vehicleName, true)
        TripPausing -> buildLockMessage(resourceService, vehicleName, false)
        is TripFinishing -> buildLockMessage(resourceService, vehicleName, false)
        TripStarted -> resourceService.formatString(R.string.unlocking)
        TripPaused -> resourceService.formatString(R.string.locking)
        TripResumed -> resourceService.formatString(R.string.resuming)
        TripFinished -> resourceService.formatString(R.string.locked)
        is PaymentCollecting -> resourceService.formatString(R.string.payment_collecting)
        is LockUpdating -> progressMessage
        is LockFailure -> this.errorMessage

        else -> null
    }

    private fun getProgressColor(
        resourceService: ResourceService
    ): Int {
        // Blue marks work in progress, green a finished step, and mellow red a failure.
        val colorRes = when (this) {
            TripStarting,
            TripPausing,
            TripResuming,
            is TripFinishing,
            is PaymentCollecting,
            is LockUpdating -> R.color.blue

            TripStarted,
            TripPaused,
            TripResumed,
            TripFinished -> R.color.green

            is LockFailure -> R.color.mellow_red

            else -> 0
        }
        return resourceService.color(colorRes)
    }

    /**
     * Zero progress is always indeterminate. For example, TripStarting gives 0, so the result is
     * true; Locking at 40 with isPreparingConnection gives true; TripFinished at 100 gives false.
     */
    private fun isIndeterminate(): Boolean = when {
        getLockProgress() == 0 -> true
        this is LockUpdating -> isPreparingConnection
        else -> false
    }

    /**
     * Public, so callers outside this hierarchy can build the same two-line text. The result is
     * the formatted title, a newline, then the action string.
     */
    companion object {
        // Vehicle title line followed by the unlock or lock action line
        fun buildLockMessage(
            resourceService: ResourceService,
            vehicleName: String,
            isStarting: Boolean
        ): String = resourceService.formatString(R.string.rvl_lock_vehicle_title, vehicleName) + "\n" +
            resourceService.formatString(if (isStarting) R.string.rvl_lock_vehicle_action_unlock else R.string.rvl_lock_vehicle_action_lock)
    }
}
