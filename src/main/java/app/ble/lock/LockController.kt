/*
 * Guards lock operations and hands them to the device API. Every operation passes through
 * launchLockAction. It refuses the operation with SdkTokenMissing unless the token validator
 * reports a usable cache, and with OngoingLockAction while a tracked job is unfinished. Unlock,
 * prepare-end-rental and lock create that job; initialize and finalize do not. Device results
 * arrive in handler objects that call back into reportResult, finishJob and markEndRental, which
 * share this instance's state.
 */
package app.ble.lock

import android.content.Context
import app.ble.state.ConnectedState
import app.ble.state.KeyRemoved
import app.ble.state.KeyStored
import app.ble.state.SimulatedPending
import app.ble.state.SimulatedState
import app.lock.error.LockError
import app.lock.error.OngoingLockAction
import app.lock.error.SdkTokenMissing
import app.lock.result.SdkReady
import bike.donkey.lockkit.InvalidTokenError
import lock.status.LockStatus
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job

/* Checks the SDK token and running lock actions before delegating lock operations to the device controller. */
internal class LockController(
    internal val config: SdkConfig,
    private val deviceApi: AndroidCallbacks?,
    internal val tokenStore: KeyStore?,
    internal val tokenValidator: TokenValidator?,
    internal val authStore: Converter?
) : LockControlApi {
    /**
     * Never cleared, only completed by finishJob, so after the first tracked action it refers to
     * the latest one.
     */
    private var activeJob: CompletableJob? = null

    /**
     * Unlocks the lock. On success, UnlockResultHandler reports an UNLOCK event when the token
     * store has a key for the lock. It then logs the outcome and completes the tracked job before
     * calling onResult.
     */
    override fun onResult(deviceName: String, onUpdate: (LockStatus) -> Unit, onResult: (Result<SimulatedState>) -> Unit) {
        config.log(SdkConfig.LogLevel.DEBUG, "Performing unlocking of lock $deviceName...")

        launchLockAction(onResult, tracksJob = true) {
            deviceApi?.onResult(
                deviceName = deviceName,
                onUpdate = UnlockUpdateHandler(this, onUpdate, "Unlocking", deviceName),
                onResult = UnlockResultHandler(this, deviceName, "Unlocking", onResult),
            )
        }
    }

    /**
     * Prepares the end of a rental; status updates are logged through wrapCallback and
     * EndRentalAction receives the outcome.
     */
    override fun onError(deviceName: String, onUpdate: (LockStatus) -> Unit, onResult: (Result<SimulatedPending>) -> Unit) {
        config.log(SdkConfig.LogLevel.DEBUG, "Performing prepare end rental for lock $deviceName...")

        launchLockAction(onResult, tracksJob = true) {
            deviceApi?.onError(
                deviceName = deviceName,
                onUpdate = wrapCallback(onUpdate, "Preparing end rental"),
                onResult = EndRentalAction(this, deviceName, onResult),
            )
        }

    }

    /**
     * Initializes the lock with a key and passkey. It is untracked, so it is refused during a
     * tracked action but never blocks later ones.
     */
    override fun onRequest(
        deviceName: String,
        key: String,
        passkey: String,
        onResult: (Result<KeyStored>) -> Unit,
    ) {
        config.log(SdkConfig.LogLevel.DEBUG, "Initializing lock $deviceName...")

        launchLockAction(onResult, tracksJob = false) {
            deviceApi?.onRequest(
                deviceName = deviceName,
                key = key,
                passkey = passkey,
                onResult = InitializingCallback(this, deviceName, onResult),
            )
        }
    }

    /**
     * Locks the lock as a tracked action, with LockAction receiving the outcome.
     */
    override fun onComplete(deviceName: String, onUpdate: (LockStatus) -> Unit, onResult: (Result<ConnectedState>) -> Unit) {
        config.log(SdkConfig.LogLevel.DEBUG, "Performing locking of lock $deviceName...")

        launchLockAction(onResult, tracksJob = true) {
            deviceApi?.onComplete(
                deviceName = deviceName,
                onUpdate = wrapCallback(onUpdate, "Locking"),
                onResult = LockAction(this, deviceName, "Locking", onResult),
            )
        }
    }

    /**
     * Finalizes the lock; like initialization it is untracked, and FinalizeHandler receives the
     * outcome.
     */
    override fun onCancel(deviceName: String, onResult: (Result<KeyRemoved>) -> Unit) {
        config.log(SdkConfig.LogLevel.DEBUG, "Finalizing lock $deviceName...")

        launchLockAction(onResult, tracksJob = false) {
            deviceApi?.onCancel(
                deviceName = deviceName,
                onResult = FinalizeHandler(this, deviceName, onResult),
            )
        }
    }

    /**
     * Initializes the device API before any token check. If the cached token is usable, it reports
     * SdkReady synchronously; otherwise it reports after background verification with
     * fetchRevision.
     */
    fun initializeSdk(context: Context, sdkToken: String, onResult: (Result<SdkReady>) -> Unit) {
        config.log(SdkConfig.LogLevel.DEBUG, "Initializing SDK...")

        deviceApi?.init(context)

        if (tokenValidator?.isCacheUsable == true) {
            config.log(SdkConfig.LogLevel.INFO, "SDK initialized successfully")
            onResult(Result.success(SdkReady()))
            return
        }

        BleScope.launchJob {
            val outcome = tokenValidator?.fetchRevision(sdkToken)
                ?.proceed {
                    config.log(SdkConfig.LogLevel.INFO, "SDK Token verified successfully")
                    config.log(SdkConfig.LogLevel.INFO, "SDK initialized successfully")
                    onResult(Result.success(SdkReady()))
                }
                ?.recover { error ->
                    config.log(SdkConfig.LogLevel.ERROR, "SDK failed to initialize: " + error.throwableMessage())
                }

            // A failed verification only blocks the SDK when the token itself was rejected.
            if (outcome is ApiResult.Fail) {
                // Only an InvalidTokenError becomes a SdkTokenMissing failure; any other error
                // still yields SdkReady, with just an INFO log.
                when (outcome.error) {
                    is InvalidTokenError -> {
                        config.log(
                            SdkConfig.LogLevel.ERROR,
                            "Invalid SDK Token. Please ensure that you provided a correct token. If it looks good, contact Example Rentals to have it renewed."
                        )
                        onResult(Result.failure(SdkTokenMissing))
                    }

                    else -> {
                        config.log(SdkConfig.LogLevel.INFO, "Unable to verify SDK Token. The SDK will automatically re-attempt verification at a later time.")
                        onResult(Result.success(SdkReady()))
                    }
                }
            }
        }
    }

    /**
     * Checks run in a fixed order: token usability, then any unfinished tracked job, then job
     * registration, the action itself and finally a background token refresh. A refused action
     * never reaches the device API and reports its failure through onComplete synchronously.
     */
    private fun <E> launchLockAction(
        onComplete: (Result<E>) -> Unit,
        tracksJob: Boolean,
        action: () -> Unit
    ) {
        // A missing validator counts as an unusable token, so every action is refused.
        val tokenReady = tokenValidator?.isCacheUsable ?: false

        if (!tokenReady) {
            config.log(
                SdkConfig.LogLevel.ERROR,
                "SDK Token is missing. Did you forget to call DonkeyLockKit.initializeSDK?"
            )
            onComplete(Result.failure(SdkTokenMissing))
            return
        }

        // Only a set activeJob that is not completed blocks a new action; with no job assigned,
        // actions are never refused here.
        val hasActiveJob = activeJob?.let { it.isCompleted.not() } ?: false
        if (hasActiveJob) {
            config.log(
                SdkConfig.LogLevel.ERROR,
                "Ongoing lock action takes place. Finish that one before you start a new lock action!"
            )
            onComplete(Result.failure(OngoingLockAction))
            return
        }

        if (tracksJob) {
            // The new started Job replaces the previous reference and blocks every further action
            // until finishJob completes it.
            activeJob = Job().apply { start() }
        }

        // The device call starts before the token refresh below, so an expired token neither
        // delays nor stops this action.
        action()

        // The refresh outcome is only logged; a failure here neither cancels the action nor
        // notifies the caller.
        BleScope.launchJob {
            tokenValidator
                ?.refreshIfExpired()
                ?.proceed {
                    config.log(SdkConfig.LogLevel.DEBUG, "SDK Token verified successfully")
                }
                ?.recover {
                    config.log(
                        SdkConfig.LogLevel.ERROR,
                        "Invalid SDK Token. Please ensure that you provided a correct token. If it looks good, contact Example Rentals to have it renewed."
                    )
                }
        }
    }

    /**
     * Searching is not logged here, but every status, that one included, is still forwarded to the
     * caller.
     */
    internal fun wrapCallback(
        outerOnStatus: (LockStatus) -> Unit,
        actionName: String
    ): (LockStatus) -> Unit =
        { status ->
            when (status) {
                is LockStatus.Searching -> Unit
                else -> {
                    // simpleName gives the status subclass, so a lock update logs, for example,
                    // "Locking update: SendingData".
                    config.log(SdkConfig.LogLevel.DEBUG, "$actionName update: " + status::class.java.simpleName)
                }
            }

            outerOnStatus(status)
        }

    /**
     * complete() runs on the tracked job before the caller's callback; activeJob itself stays assigned.
     */
    internal fun <T> finishJob(callback: (Result<T>) -> Unit, result: Result<T>) {
        // Because the job completes first, a caller that starts a new action from inside its
        // callback is not refused as ongoing.
        activeJob?.complete()
        callback(result)
    }

    /**
     * Reports only on success and only when a validator exists; the report runs in the background,
     * so the caller is not held up.
     */
    internal fun scheduleIfSuccess(result: Result<*>, command: RentalCommand, lockName: String) {
        if (result.isSuccess && tokenValidator != null) {
            BleScope.launchJob { markEndRental(command, lockName) }
        }
    }

    /**
     * Reads the current position from authStore and sends the command, lock name and position to
     * the validator's event report.
     */
    internal suspend fun markEndRental(command: RentalCommand, lockName: String) {
        // Without an authStore the position is null and the event is reported without one.
        val position = authStore?.convert() as? LocationResult2

        // A LocationEmpty or Error result, or any value that is not a LocationResult2, leaves both
        // coordinates and accuracy null.
        val endRental = tokenValidator?.reportEvent(command, lockName, position?.coordinates, position?.accuracy)

        // The log line includes whatever reportEvent returned, or null when there is no
        // validator.
        config.log(SdkConfig.LogLevel.DEBUG, "End Rental for lock $lockName sent to Example Rentals: $endRental")
    }

    internal fun reportResult(result: Result<*>, actionName: String, lockName: String) {
        logOutcome(result, actionName, lockName)
    }

    /**
     * Success logs at INFO. A failure logs at ERROR with a LockError's hint appended in
     * parentheses, e.g. "Locking failed for lock L1: message (hint)".
     */
    private fun logOutcome(result: Result<*>, actionName: String, lockName: String) {
        if (result.isSuccess) {
            config.log(SdkConfig.LogLevel.INFO, "$actionName for lock $lockName completed")
        }

        result.exceptionOrNull()?.let { throwable ->
            val base = "$actionName failed for lock $lockName: ${throwable.throwableMessage()}"
            val withHint = (throwable as? LockError)?.hint?.let { "$base ($it)" } ?: base
            config.log(SdkConfig.LogLevel.ERROR, withHint)
        }
    }
}
