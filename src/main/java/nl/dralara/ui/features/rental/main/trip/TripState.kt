/*
 * Classifies trip view states: isOngoing says whether the rental is running, with unlocking and
 * failure states deciding by their own flags, and isNotPaymentOrOngoing combines it with the
 * payment check.
 */
package nl.dralara.ui.features.rental.main.trip

val TripViewState.isOngoing: Boolean
    get() = when (this) {
        is TripViewState.BookingCancelling,
        is TripViewState.BookingCancelled,
        is TripViewState.TripNotStarted,
        is TripViewState.TripStarting -> false

        is TripViewState.TripStarted -> true

        is TripViewState.LockUpdating.Unlocking -> !isInitialUnlock

        is TripViewState.LockFailure -> hasTripBeenStarted

        is TripViewState.Failure -> hasTripBeenStarted

        else -> true
    }

/**
 * False only for a TripPayment state whose isOngoing is false.
 */
val TripViewState.isNotPaymentOrOngoing: Boolean
    get() = isOngoing || this !is TripViewState.TripPayment
