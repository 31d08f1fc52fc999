/*
 * Builds the lock panel title, lockability, failure flag and progress for one lock status and lock
 * action. The title depends on the status, with unlock flows worded differently; progress picks a
 * step table by action, and combinations outside those tables log a warning and show 0. All values
 * are computed once at construction, so each status update needs a new instance.
 */
package nl.dralara.ui.features.rental.main.trip

import lock.status.LockStatus
import locking.LockStatusUtils
import logging.LogLevel
import logging.Logger
import nl.dralara.R
import app.platform.ResourceService

class TripLockInfo(
    private val connectionUpdate: LockStatus,
    private val lockAction: RentalTripAndLockViewModel.LockAction,
    vehicleName: String,
    private val resourceService: ResourceService
) {
    /**
     * Exhaustive over LockStatus with no else, so a new status subtype will not compile until it
     * is handled here.
     */
    val title: String = when (connectionUpdate) {
        is LockStatus.WeakSignal,
        is LockStatus.Searching,
        is LockStatus.Connecting -> {
            val isUnlockFlow = lockAction == RentalTripAndLockViewModel.LockAction.Unlock || lockAction == RentalTripAndLockViewModel.LockAction.InitialUnlock
            TripViewState.buildLockMessage(resourceService, vehicleName, isUnlockFlow)
        }
        is LockStatus.Connected,
        is LockStatus.ReadCharacteristics,
        is LockStatus.SendingData -> vehicleTitle(vehicleName)
        is LockStatus.Ready -> resourceService.formatString(R.string.trip_lock_state_connecting)
        is LockStatus.Checking -> vehicleTitle(vehicleName)
    }

    val isLockable: Boolean = LockStatusUtils.isLockable(connectionUpdate)

    /**
     * Only the Checking status counts as failed.
     */
    val isFailed: Boolean = connectionUpdate is LockStatus.Checking

    /**
     * Unlock steps stop at SendingData with 50, lock adds Ready at 60 and ending the rental adds
     * Checking at 70; any other action logs and returns 0.
     */
    val progress: Int = when (lockAction) {
        RentalTripAndLockViewModel.LockAction.Unlock,
        RentalTripAndLockViewModel.LockAction.InitialUnlock -> unlockProgress()
        RentalTripAndLockViewModel.LockAction.Lock -> lockProgress()
        RentalTripAndLockViewModel.LockAction.PrepareEndRental -> prepareProgress()
        else -> logInvalidLockStep()
    }

    /**
     * Unlock and initial unlock use the unlocking wording; every other action uses the plain
     * vehicle text, both filled with the vehicle name.
     */
    private fun vehicleTitle(vehicleName: String): String {
        val textResId = when (lockAction) {
            RentalTripAndLockViewModel.LockAction.Unlock,
            RentalTripAndLockViewModel.LockAction.InitialUnlock -> R.string.trip_lock_state_vehicle_unlocking
            else -> R.string.trip_lock_state_vehicle
        }
        return resourceService.formatString(textResId, vehicleName)
    }

    /**
     * For example, an Unlock action reporting Ready is not in this table, so it logs a warning and
     * shows 0.
     */
    @Suppress("MagicNumber")
    private fun unlockProgress() = when (connectionUpdate) {
        is LockStatus.Searching,
        is LockStatus.WeakSignal,
        is LockStatus.Connecting -> 0
        is LockStatus.Connected -> 20
        is LockStatus.ReadCharacteristics -> 40
        is LockStatus.SendingData -> 50
        else -> logInvalidConnectionUpdate()
    }

    @Suppress("MagicNumber")
    private fun prepareProgress() = when (connectionUpdate) {
        is LockStatus.Searching,
        is LockStatus.WeakSignal,
        is LockStatus.Connecting -> 0
        is LockStatus.Connected -> 20
        is LockStatus.ReadCharacteristics -> 40
        is LockStatus.SendingData -> 50
        is LockStatus.Ready -> 60
        is LockStatus.Checking -> 70
        else -> logInvalidConnectionUpdate()
    }

    @Suppress("MagicNumber")
    private fun lockProgress() = when (connectionUpdate) {
        is LockStatus.Searching,
        is LockStatus.WeakSignal,
        is LockStatus.Connecting -> 0
        is LockStatus.Connected -> 20
        is LockStatus.ReadCharacteristics -> 40
        is LockStatus.SendingData -> 50
        is LockStatus.Ready -> 60
        else -> logInvalidConnectionUpdate()
    }

    /**
     * Writes only when a log writer is set and returns 0 either way, so progress falls back to
     * empty instead of failing.
     */
    private fun logInvalidConnectionUpdate(): Int {
        val target = Logger.writer
        if (target != null) {
            Logger.log(target, null, "Invalid ConnectionUpdate for $lockAction", null, LogLevel.Warn)
        }
        return 0
    }

    private fun logInvalidLockStep(): Int {
        val target = Logger.writer
        if (target != null) {
            Logger.log(target, null, "Invalid LockStep ($lockAction) for ConnectionUpdates", null, LogLevel.Warn)
        }
        return 0
    }
}
