/*
 * Models every screen state of a trip as one sealed hierarchy, where each concrete state writes
 * and restores itself through a hand-written Parcelable implementation. States with data store it
 * as strings, 0/1 ints or nested Parcelables, and dataless objects store a single placeholder int.
 * Each CREATOR must read back exactly what the matching writeToParcel wrote, in the same order.
 * The BottomSheetProgressState branch is what toLockViewState turns into a LockViewState, using
 * private helpers that each switch on the concrete state for progress, text, color and animation.
 * isActionEnabled maps states to a nullable enabled flag.
 */
package nl.dralara.rental.ui.trip.model

import android.os.Parcel
import android.os.Parcelable
import nl.dralara.commons.utils.Result
import nl.dralara.rental.R
import nl.dralara.services.api.model.ApiInvoice
import nl.dralara.services.api.model.ApiInvoiceLineType
import nl.dralara.services.api.model.ApiReservationLegState
import pm.MoneyFormatter
import ui.ResourceService

/**
 * Each subclass supplies its own CREATOR and parcel layout; the base class declares none, so a new
 * state that forgets the CREATOR cannot be restored from a Parcel.
 */
sealed class TripViewState : Parcelable {

    /**
     * Singleton state, so restoring it returns the same instance and equality checks against
     * TripNotStarted keep working after a round trip.
     */
    object TripNotStarted : TripViewState() {
        @JvmField
        val CREATOR: Parcelable.Creator<TripNotStarted> =
            object : Parcelable.Creator<TripNotStarted> {
                override fun createFromParcel(parcel: Parcel): TripNotStarted {
                    parcel.readInt() // Consume the dummy int
                    return TripNotStarted
                }

                override fun newArray(size: Int): Array<TripNotStarted?> {
                    return arrayOfNulls(size)
                }
            }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Writes a placeholder 1 so the object occupies one int in the parcel, which the
            // CREATOR reads back to stay aligned with anything written after it.
            out.writeInt(1)
        }
    }

    /**
     * Idle trip holding the leg state, which also decides isActionEnabled: everything except InUse
     * enables the action.
     */
    data class TripIdle(val state: ApiReservationLegState) : TripViewState() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TripIdle> =
                object : Parcelable.Creator<TripIdle> {
                    override fun createFromParcel(parcel: Parcel): TripIdle {
                        // The enum is stored by name, so renaming a constant makes valueOf throw
                        // on parcels saved earlier; `!!` throws if the name was read back as null.
                        return TripIdle(ApiReservationLegState.valueOf(parcel.readString()!!))
                    }

                    override fun newArray(size: Int): Array<TripIdle?> {
                        return arrayOfNulls(size)
                    }
                }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Writes the enum name that the CREATOR above passes to valueOf.
            out.writeString(state.name)
        }
    }

    /**
     * Payment step holding the invoice; ApiInvoice must itself be Parcelable for writeParcelable
     * and readParcelable to work.
     */
    data class TripPayment(val paymentResponse: ApiInvoice) : TripViewState() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TripPayment> =
                object : Parcelable.Creator<TripPayment> {
                    override fun createFromParcel(parcel: Parcel): TripPayment {
                        // The class loader of this class is used to resolve the nested invoice
                        // type; `!!` turns a null invoice in the parcel into an exception.
                        return TripPayment(parcel.readParcelable(TripPayment::class.java.classLoader)!!)
                    }

                    override fun newArray(size: Int): Array<TripPayment?> {
                        return arrayOfNulls(size)
                    }
                }
        }

        /**
         * Builds one display row per invoice line in original order, formatting amountInclVat and
         * flagging service fee lines; an empty invoice gives an empty list.
         */
        fun getPaymentLines(formatter: MoneyFormatter): List<PaymentLineItem> {
            val lines = paymentResponse.invoiceLines
            // The divider flag is `i < lastIndex`, so every row except the last shows one: with 3
            // lines, indices 0 and 1 get true and index 2 gets false, and a single line gets no
            // divider.
            return lines.mapIndexed { i, line ->
                PaymentLineItem(
                    line.description,
                    formatter.format(line.amountInclVat),
                    i < lines.lastIndex,
                    line.invoiceLineType == ApiInvoiceLineType.ServiceFee
                )
            }
        }

        /**
         * Formats the invoice total with the same formatter used for the lines, so rows and total
         * share one money format.
         */
        fun formatTotal(formatter: MoneyFormatter) = formatter.format(paymentResponse.totalAmount)

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Flags are passed through so the invoice can honor the caller's write flags.
            out.writeParcelable(paymentResponse, flags)
        }
    }

    /**
     * Display row produced by getPaymentLines; it is not Parcelable and is rebuilt from the
     * invoice rather than saved.
     */
    data class PaymentLineItem(
        val description: String,
        val price: String,
        val isDividerVisible: Boolean,
        val isServiceCosts: Boolean,
    )

    /**
     * Return step holding a leg state, parcelled by enum name like TripIdle and with the same
     * InUse rule in isActionEnabled.
     */
    data class TripReturn(val state: ApiReservationLegState) : TripViewState() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TripReturn> =
                object : Parcelable.Creator<TripReturn> {
                    override fun createFromParcel(parcel: Parcel): TripReturn {
                        return TripReturn(ApiReservationLegState.valueOf(parcel.readString()!!))
                    }

                    override fun newArray(size: Int): Array<TripReturn?> {
                        return arrayOfNulls(size)
                    }
                }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(state.name)
        }
    }

    /**
     * Error state carrying a Result.Error, which has to be Parcelable to be written here;
     * isActionEnabled has no case for it and returns null.
     */
    data class Failure(val error: Result.Error) : TripViewState() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Failure> =
                object : Parcelable.Creator<Failure> {
                    override fun createFromParcel(parcel: Parcel): Failure {
                        // Resolves the nested error type through this class's loader; a null error
                        // in the parcel throws through `!!`.
                        return Failure(parcel.readParcelable(Failure::class.java.classLoader)!!)
                    }

                    override fun newArray(size: Int): Array<Failure?> {
                        return arrayOfNulls(size)
                    }
                }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(error, flags)
        }
    }

    /**
     * Groups the lock and trip progress states shown in the bottom sheet; toLockViewState returns
     * a non-null view state only for instances of this branch.
     */
    sealed class BottomSheetProgressState : TripViewState()

    /**
     * Lock operation failure; its message becomes the lock text unchanged, with progress 100 and
     * the alert color.
     */
    data class LockFailure(val errorMessage: String) : BottomSheetProgressState() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LockFailure> =
                object : Parcelable.Creator<LockFailure> {
                    override fun createFromParcel(parcel: Parcel): LockFailure {
                        // writeToParcel always writes the non-null errorMessage, so `!!` only
                        // fails on a parcel from elsewhere.
                        return LockFailure(parcel.readString()!!)
                    }

                    override fun newArray(size: Int): Array<LockFailure?> {
                        return arrayOfNulls(size)
                    }
                }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(errorMessage)
        }
    }

    /**
     * Start requested but not yet unlocking: progress 0, so the bar is indeterminate, and the text
     * tells the user to go to the vehicle and unlock.
     */
    object TripStarting : BottomSheetProgressState() {
        @JvmField
        val CREATOR: Parcelable.Creator<TripStarting> =
            object : Parcelable.Creator<TripStarting> {
                override fun createFromParcel(parcel: Parcel): TripStarting {
                    parcel.readInt() // Consume the dummy int
                    return TripStarting
                }

                override fun newArray(size: Int): Array<TripStarting?> {
                    return arrayOfNulls(size)
                }
            }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
    }

    /**
     * Live lock or unlock progress; getLockProgress and getLockMessage read these fields directly
     * instead of deriving them from the state.
     */
    sealed class LockUpdating : BottomSheetProgressState() {
        abstract val progress: Int
        /**
         * May be null, in which case toLockViewState passes null as the lock text.
         */
        abstract val progressMessage: String?
        abstract val isPreparingConnection: Boolean

        /**
         * Lock in progress; isExtraLockCheck alone decides whether isActionEnabled returns true
         * for this state.
         */
        data class Locking(
            override val progress: Int,
            override val progressMessage: String?,
            override val isPreparingConnection: Boolean,
            val isExtraLockCheck: Boolean,
        ) : LockUpdating() {
            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Locking> =
                    object : Parcelable.Creator<Locking> {
                        override fun createFromParcel(parcel: Parcel): Locking {
                            // Arguments are read in the order writeToParcel writes them: progress,
                            // message, preparing flag, then extra-check flag, with booleans
                            // decoded from 0/1 ints.
                            return Locking(
                                parcel.readInt(),
                                parcel.readString(),
                                parcel.readInt() != 0,
                                parcel.readInt() != 0
                            )
                        }

                        override fun newArray(size: Int): Array<Locking?> {
                            return arrayOfNulls(size)
                        }
                    }
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Reordering these writes without changing the CREATOR above would swap fields on
             * restore.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeInt(progress)
                // writeString accepts null and readString returns it as null, so a missing message
                // survives the round trip.
                out.writeString(progressMessage)
                out.writeInt(if (isPreparingConnection) 1 else 0)
                out.writeInt(if (isExtraLockCheck) 1 else 0)
            }
        }

        /**
         * Unlock in progress; same layout as Locking without the extra-check flag, and
         * isActionEnabled always returns true for it.
         */
        data class Unlocking(
            override val progress: Int,
            override val progressMessage: String?,
            override val isPreparingConnection: Boolean,
        ) : LockUpdating() {
            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Unlocking> =
                    object : Parcelable.Creator<Unlocking> {
                        override fun createFromParcel(parcel: Parcel): Unlocking {
                            // Reads progress, message and preparing flag in the order they are
                            // written below.
                            return Unlocking(
                                parcel.readInt(),
                                parcel.readString(),
                                parcel.readInt() != 0
                            )
                        }

                        override fun newArray(size: Int): Array<Unlocking?> {
                            return arrayOfNulls(size)
                        }
                    }
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeInt(progress)
                out.writeString(progressMessage)
                out.writeInt(if (isPreparingConnection) 1 else 0)
            }
        }
    }

    /**
     * Unlock finished: progress 100, green, UNLOCK animation, and isActionEnabled returns false.
     */
    object TripStarted : BottomSheetProgressState() {
        @JvmField
        val CREATOR: Parcelable.Creator<TripStarted> =
            object : Parcelable.Creator<TripStarted> {
                override fun createFromParcel(parcel: Parcel): TripStarted {
                    parcel.readInt() // Consume the dummy int
                    return TripStarted
                }

                override fun newArray(size: Int): Array<TripStarted?> {
                    return arrayOfNulls(size)
                }
            }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
    }

    /**
     * Pause requested: progress 0 and the go-to-vehicle plus lock hint, like TripFinishing.
     */
    object TripPausing : BottomSheetProgressState() {
        @JvmField
        val CREATOR: Parcelable.Creator<TripPausing> =
            object : Parcelable.Creator<TripPausing> {
                override fun createFromParcel(parcel: Parcel): TripPausing {
                    parcel.readInt() // Consume the dummy int
                    return TripPausing
                }

                override fun newArray(size: Int): Array<TripPausing?> {
                    return arrayOfNulls(size)
                }
            }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
    }

    /**
     * Pause completed with the vehicle locked: progress 100, green, LOCK animation, action
     * enabled.
     */
    object TripPaused : BottomSheetProgressState() {
        @JvmField
        val CREATOR: Parcelable.Creator<TripPaused> =
            object : Parcelable.Creator<TripPaused> {
                override fun createFromParcel(parcel: Parcel): TripPaused {
                    parcel.readInt() // Consume the dummy int
                    return TripPaused
                }

                override fun newArray(size: Int): Array<TripPaused?> {
                    return arrayOfNulls(size)
                }
            }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
    }

    /**
     * Resume requested: shares TripStarting's unlock hint, zero progress and enabled action.
     */
    object TripResuming : BottomSheetProgressState() {
        @JvmField
        val CREATOR: Parcelable.Creator<TripResuming> =
            object : Parcelable.Creator<TripResuming> {
                override fun createFromParcel(parcel: Parcel): TripResuming {
                    parcel.readInt() // Consume the dummy int
                    return TripResuming
                }

                override fun newArray(size: Int): Array<TripResuming?> {
                    return arrayOfNulls(size)
                }
            }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
    }

    /**
     * Resume completed: same visuals as TripStarted, including UNLOCK animation and a disabled
     * action.
     */
    object TripResumed : BottomSheetProgressState() {
        @JvmField
        val CREATOR: Parcelable.Creator<TripResumed> =
            object : Parcelable.Creator<TripResumed> {
                override fun createFromParcel(parcel: Parcel): TripResumed {
                    parcel.readInt() // Consume the dummy int
                    return TripResumed
                }

                override fun newArray(size: Int): Array<TripResumed?> {
                    return arrayOfNulls(size)
                }
            }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
    }

    /**
     * Finishing the trip; isLocked is stored as a 0/1 int and is returned as-is by
     * isActionEnabled.
     */
    data class TripFinishing(val isLocked: Boolean) : BottomSheetProgressState() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TripFinishing> =
                object : Parcelable.Creator<TripFinishing> {
                    override fun createFromParcel(parcel: Parcel): TripFinishing {
                        return TripFinishing(parcel.readInt() != 0)
                    }

                    override fun newArray(size: Int): Array<TripFinishing?> {
                        return arrayOfNulls(size)
                    }
                }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(if (isLocked) 1 else 0)
        }
    }

    /**
     * Trip finished: progress 100 and green, but getLockAnimation gives NONE for it.
     */
    object TripFinished : BottomSheetProgressState() {
        @JvmField
        val CREATOR: Parcelable.Creator<TripFinished> =
            object : Parcelable.Creator<TripFinished> {
                override fun createFromParcel(parcel: Parcel): TripFinished {
                    parcel.readInt() // Consume the dummy int
                    return TripFinished
                }

                override fun newArray(size: Int): Array<TripFinished?> {
                    return arrayOfNulls(size)
                }
            }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
    }

    /**
     * Payment being collected: fixed progress 90; hasJustBeenLocked is the only data that makes
     * getLockAnimation return LOCK here.
     */
    data class PaymentCollecting(val hasJustBeenLocked: Boolean) : BottomSheetProgressState() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PaymentCollecting> =
                object : Parcelable.Creator<PaymentCollecting> {
                    override fun createFromParcel(parcel: Parcel): PaymentCollecting {
                        return PaymentCollecting(parcel.readInt() != 0)
                    }

                    override fun newArray(size: Int): Array<PaymentCollecting?> {
                        return arrayOfNulls(size)
                    }
                }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(if (hasJustBeenLocked) 1 else 0)
        }
    }

    /**
     * Not a BottomSheetProgressState, so toLockViewState returns null for it; the action stays
     * enabled.
     */
    object BookingCanceling : TripViewState() {
        @JvmField
        val CREATOR: Parcelable.Creator<BookingCanceling> =
            object : Parcelable.Creator<BookingCanceling> {
                override fun createFromParcel(parcel: Parcel): BookingCanceling {
                    parcel.readInt() // Consume the dummy int
                    return BookingCanceling
                }

                override fun newArray(size: Int): Array<BookingCanceling?> {
                    return arrayOfNulls(size)
                }
            }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
    }

    /**
     * Same handling as BookingCanceling: no lock view state and an enabled action.
     */
    object BookingCanceled : TripViewState() {
        @JvmField
        val CREATOR: Parcelable.Creator<BookingCanceled> =
            object : Parcelable.Creator<BookingCanceled> {
                override fun createFromParcel(parcel: Parcel): BookingCanceled {
                    parcel.readInt() // Consume the dummy int
                    return BookingCanceled
                }

                override fun newArray(size: Int): Array<BookingCanceled?> {
                    return arrayOfNulls(size)
                }
            }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
    }

    /**
     * Flattened input for the lock UI; progressColor holds a color value already resolved through
     * ResourceService, not a resource id.
     */
    data class LockViewState(
        val lockProgress: Int,
        val isIndeterminate: Boolean,
        val lockUpdateText: String?,
        val progressColor: Int,
        val isLockFailure: Boolean,
        val lockAnimation: LockAnimation,
    )

    enum class LockAnimation { LOCK, UNLOCK, NONE }

    /**
     * Calls each helper on the same state. For example TripStarted gives progress 100, not
     * indeterminate, the trip-started text, green, isLockFailure false and UNLOCK.
     */
    fun toLockViewState(vehicleName: String, resourceService: ResourceService): LockViewState? = if (this is BottomSheetProgressState) {
        LockViewState(
            lockProgress = getLockProgress(),
            isIndeterminate = isIndeterminate(),
            lockUpdateText = getLockMessage(resourceService, vehicleName),
            progressColor = getProgressColor(resourceService),
            isLockFailure = this is LockFailure,
            lockAnimation = getLockAnimation()
        )
    } else {
        null
    }

    companion object {
        /**
         * Joins two strings with a newline: the go-to-vehicle hint formatted with vehicleName,
         * then the unlock hint when isUnlocking is true, otherwise the lock hint.
         */
        fun buildLockMessage(resourceService: ResourceService, vehicleName: String, isUnlocking: Boolean): String = resourceService.getString(R.string.lock_message_hint_go_to_vehicle, vehicleName) + "\n" +
            if (isUnlocking) {
                resourceService.getString(R.string.lock_message_hint_unlock)
            } else {
                resourceService.getString(R.string.lock_message_hint_lock)
            }
    }

    /**
     * Requested-but-not-begun states give 0, live updates pass their own value, payment collection
     * gives 90 and completed or failed states give 100. The final branch covers states outside
     * BottomSheetProgressState.
     */
    private fun getLockProgress(): Int = when {
        this is TripStarting,
        this is TripPausing,
        this is TripResuming,
        this is TripFinishing -> 0
        // No clamping is done here, so the progress reported by the lock operation reaches the
        // view unchanged.
        this is LockUpdating -> this.progress
        this is PaymentCollecting -> 90
        this is TripStarted,
        this is TripPaused,
        this is TripResumed,
        this is TripFinished,
        this is LockFailure -> 100
        else -> 0
    }

    /**
     * True when progress is 0 or a live update is still preparing the connection. For example,
     * Locking(40, msg, true, false) is indeterminate, Locking(40, msg, false, false) is not, and
     * any Locking reporting 0 is.
     */
    private fun isIndeterminate(): Boolean = getLockProgress() == 0 || (this as? LockUpdating)?.isPreparingConnection == true

    /**
     * Pending actions get the built two-line instruction, live updates and failures show their own
     * message, and completed steps use fixed strings. States outside the bottom sheet give null.
     */
    private fun getLockMessage(resourceService: ResourceService, vehicleName: String): String? = when {
        this is TripStarting ||
            this is TripResuming -> buildLockMessage(resourceService, vehicleName, isUnlocking = true)
        this is TripPausing ||
            this is TripFinishing -> buildLockMessage(resourceService, vehicleName, isUnlocking = false)
        // Can be null, leaving the lock text empty while progress continues.
        this is LockUpdating -> this.progressMessage
        this is TripStarted -> resourceService.getString(R.string.lock_message_trip_started)
        this is TripPaused -> resourceService.getString(R.string.lock_message_trip_paused)
        this is TripResumed -> resourceService.getString(R.string.lock_message_trip_resumed)
        this is TripFinished -> resourceService.getString(R.string.lock_message_trip_finished)
        this is PaymentCollecting -> resourceService.getString(R.string.lock_message_collecting_payment)
        this is LockFailure -> this.errorMessage
        else -> null
    }

    /**
     * Picks a color resource by state group: blue while pending, updating or collecting payment,
     * green when a step completed, and the alert color on failure. It then resolves it through
     * resourceService.
     */
    private fun getProgressColor(resourceService: ResourceService): Int {
        val colorRes = when {
            this is TripStarting ||
                this is TripPausing ||
                this is TripResuming ||
                this is TripFinishing -> nl.dralara.commons.R.color.blueInfoColor
            this is LockUpdating -> nl.dralara.commons.R.color.blueInfoColor
            this is PaymentCollecting -> nl.dralara.commons.R.color.blueInfoColor
            this is TripStarted ||
                this is TripPaused ||
                this is TripResumed ||
                this is TripFinished -> nl.dralara.commons.R.color.green
            this is LockFailure -> nl.dralara.commons.R.color.alertColor
            else -> 0
        }
        return resourceService.getColor(colorRes)
    }

    /**
     * Only completed start, pause and resume and payment collection right after locking animate;
     * TripFinished and every other state get NONE.
     */
    private fun getLockAnimation(): LockAnimation = when {
        this is TripStarted -> LockAnimation.UNLOCK
        this is TripPaused -> LockAnimation.LOCK
        this is TripResumed -> LockAnimation.UNLOCK
        // The flag check keeps PaymentCollecting from replaying the lock animation when it did not
        // just follow a lock.
        this is PaymentCollecting && this.hasJustBeenLocked -> LockAnimation.LOCK
        else -> LockAnimation.NONE
    }

    /**
     * The order of checks matters only where types overlap; Locking is matched before Unlocking by
     * its exact subtype. Failure and LockFailure match no branch, so the result is null for them.
     */
    fun isActionEnabled(): Boolean? = when {
        this is TripNotStarted -> true
        this is TripStarting || this is TripResuming -> true
        // While locking, the action is enabled only during the extra lock check.
        this is LockUpdating.Locking -> this.isExtraLockCheck
        this is LockUpdating.Unlocking -> true
        this is TripStarted || this is TripResumed -> false
        this is TripPausing -> false
        this is TripPaused -> true
        this is TripFinished -> true
        // Enabled for every leg state except InUse, and the same rule applies to TripReturn below.
        this is TripIdle -> this.state != ApiReservationLegState.InUse
        this is TripReturn -> this.state != ApiReservationLegState.InUse
        // The action stays disabled until the vehicle is reported locked.
        this is TripFinishing -> this.isLocked
        this is TripPayment -> true
        this is PaymentCollecting -> true
        this is BookingCanceling,
        this is BookingCanceled -> true
        else -> null
    }
}
