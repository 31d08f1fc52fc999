/*
 * Turns one connection update for a lock, unlock or end-rental action into what the trip screen
 * shows: a progress message, two flags and a progress percentage. The init block computes all four
 * values once from the constructor arguments, and they stay fixed after that. The message depends
 * on the kind of update and, for the connecting and locking steps, on whether the action is
 * Unlock. The percentage comes from a table chosen per action, which maps each kind of update to a
 * fixed step value. An update kind that the action's table does not list is logged as a warning
 * and reported as 0.
 */
package nl.dralara.rental.domain

import kotlin.NoWhenBranchMatchedException

import logging.LogLevel
import logging.Logger

import nl.dralara.rental.R
import nl.dralara.rental.ui.trip.RentalTripAndLockViewModel.LockAction
import nl.dralara.rental.ui.trip.model.TripViewState

import connection.ConnectionUpdate

import ui.ResourceService

class LockUpdateResult (
    connectionUpdate: ConnectionUpdate,
    lockAction: LockAction,
    vehicleName: String,
    resourceService: ResourceService
) {

    val progressMessage: String
    val isPreparingConnection: Boolean
    val isExtraLockCheck: Boolean
    val progress: Int

    private val connectionUpdate: ConnectionUpdate
    private val lockAction: LockAction
    private val resourceService: ResourceService

    init {
        this.connectionUpdate = connectionUpdate
        this.lockAction = lockAction
        this.resourceService = resourceService
        // Any ConnectionUpdate kind not listed in this when throws NoWhenBranchMatchedException,
        // so the constructor fails instead of producing a message.
        progressMessage = when {
            (connectionUpdate is ConnectionUpdate.Preparing
                    || connectionUpdate is ConnectionUpdate.Searching
                    || connectionUpdate is ConnectionUpdate.Reconnecting) -> {
                // The last argument is true only for Unlock, so Lock and PrepareEndRental both
                // pass false.
                TripViewState
                    .toLockViewState(
                        resourceService,
                        vehicleName,
                        lockAction == LockAction.Unlock
                    )
            }
            connectionUpdate is ConnectionUpdate.InitialConnection
                    || connectionUpdate is ConnectionUpdate.ReadCharacteristics
                    || connectionUpdate is ConnectionUpdate.SendingCommand -> {
                getLockingMessage(vehicleName)
            }
            // The push-to-lock hint is a fixed string and does not include the vehicle name.
            connectionUpdate is ConnectionUpdate.PushToLock -> {
                resourceService.getString(R.string.lock_message_push_to_lock_hint)
            }
            connectionUpdate is ConnectionUpdate.ExtraLockCheck -> {
                getLockingMessage(vehicleName)
            }
            else -> {
                throw NoWhenBranchMatchedException()
            }
        }

        // True for the same three kinds that take the toLockViewState message above.
        isPreparingConnection = connectionUpdate.isPreparingConnection();
        isExtraLockCheck = connectionUpdate is ConnectionUpdate.ExtraLockCheck;
        // Progress never goes above 70 here. For example, SendingCommand gives 50 for every
        // action, while ExtraLockCheck gives 70 only for PrepareEndRental.
        progress = when (lockAction) {
            LockAction.Lock -> getLockProgress()
            LockAction.Unlock -> getUnlockProgress()
            LockAction.PrepareEndRental -> getEndRentalProgress()
            else -> invalidLockStep()
        }
    }

    /**
     * Fallback for any other action value. It logs only when Logger.writer is set and returns 0
     * either way.
     */
    private fun invalidLockStep(): Int {
        Logger.writer?.let {
            Logger.log(it, null, "Invalid LockStep ($lockAction) for ConnectionUpdates", null, LogLevel.Warn)
        }
        return UNDETERMINED_PROGRESS;
    }

    /**
     * Only the end-rental table covers ExtraLockCheck, so its steps run 0, 20, 40, 50, 60 and 70.
     */
    private fun getEndRentalProgress(): Int = when {
        connectionUpdate is ConnectionUpdate.Preparing
                || connectionUpdate is ConnectionUpdate.Searching
                || connectionUpdate is ConnectionUpdate.Reconnecting -> UNDETERMINED_PROGRESS
        connectionUpdate is ConnectionUpdate.InitialConnection -> INITIAL_CONNECTION_PROGRESS
        connectionUpdate is ConnectionUpdate.ReadCharacteristics -> READ_CHARACTERISTICS_PROGRESS
        connectionUpdate is ConnectionUpdate.SendingCommand -> SENDING_COMMAND_PROGRESS
        connectionUpdate is ConnectionUpdate.PushToLock -> PUSH_TO_LOCK_PROGRESS
        connectionUpdate is ConnectionUpdate.ExtraLockCheck -> EXTRA_LOCK_CHECK
        else -> invalidConnectionUpdate()
    }

    /**
     * The lock table covers push-to-lock (60) but not ExtraLockCheck, which falls to
     * invalidConnectionUpdate and gives 0.
     */
    private fun getLockProgress(): Int = when {
        connectionUpdate is ConnectionUpdate.Preparing
                || connectionUpdate is ConnectionUpdate.Searching
                || connectionUpdate is ConnectionUpdate.Reconnecting -> UNDETERMINED_PROGRESS
        connectionUpdate is ConnectionUpdate.InitialConnection -> INITIAL_CONNECTION_PROGRESS
        connectionUpdate is ConnectionUpdate.ReadCharacteristics -> READ_CHARACTERISTICS_PROGRESS
        connectionUpdate is ConnectionUpdate.SendingCommand -> SENDING_COMMAND_PROGRESS
        connectionUpdate is ConnectionUpdate.PushToLock -> PUSH_TO_LOCK_PROGRESS
        else -> invalidConnectionUpdate()
    }

    /**
     * Picks the unlock string only for Unlock and fills in the vehicle name, so Lock and
     * PrepareEndRental share the lock text.
     */
    private fun getLockingMessage(vehicleName: String): String {
        return resourceService.getString(
            if (lockAction == LockAction.Unlock) R.string.lock_message_unlock else R.string.lock_message_lock,
            vehicleName
        )
    }

    /**
     * The unlock table stops at SendingCommand (50). PushToLock or ExtraLockCheck during an unlock
     * logs a warning and gives 0.
     */
    private fun getUnlockProgress(): Int = when {
        connectionUpdate is ConnectionUpdate.Preparing
                || connectionUpdate is ConnectionUpdate.Searching
                || connectionUpdate is ConnectionUpdate.Reconnecting -> UNDETERMINED_PROGRESS
        connectionUpdate is ConnectionUpdate.InitialConnection -> INITIAL_CONNECTION_PROGRESS
        connectionUpdate is ConnectionUpdate.ReadCharacteristics -> READ_CHARACTERISTICS_PROGRESS
        connectionUpdate is ConnectionUpdate.SendingCommand -> SENDING_COMMAND_PROGRESS
        else -> invalidConnectionUpdate()
    }

    /**
     * The warning names the action, so a mismatch between action and update can be traced in the
     * log.
     */
    private fun invalidConnectionUpdate(): Int {
        Logger.writer?.let {
            Logger.log(it, null, "Invalid ConnectionUpdate for $lockAction", null, LogLevel.Warn)
        }
        return UNDETERMINED_PROGRESS
    }
}


/**
 * Keep these three kinds the same as the first branch of each when in the class.
 */
private fun ConnectionUpdate.isPreparingConnection() =
    this is ConnectionUpdate.Preparing
            || this is ConnectionUpdate.Searching
            || this is ConnectionUpdate.Reconnecting

/**
 * Only this constant, COLLECTING_PAYMENT and MAX_LOCK_PROGRESS are visible outside the file. The
 * private values are the step percentages used by the tables above.
 */
const val UNDETERMINED_PROGRESS = 0
private const val INITIAL_CONNECTION_PROGRESS = 20
private const val READ_CHARACTERISTICS_PROGRESS = 40
private const val SENDING_COMMAND_PROGRESS = 50
private const val PUSH_TO_LOCK_PROGRESS = 60
private const val EXTRA_LOCK_CHECK = 70
const val COLLECTING_PAYMENT = 90
const val MAX_LOCK_PROGRESS = 100
