/*
 * Turns the callback-based LockSdk calls into suspend functions for rental locks. Construction
 * sets the environment and log level on LockSdk, then initializes it with the matching API key.
 * Each public call first runs the lock request step through syncLockState, gated by a needsResync
 * flag that all instances share, then the key operation for lockData.name. Every SDK step goes
 * through runWithRetryDelay, which suspends until the completion callback fires, or only waits
 * when the developer mock switch is on.
 */
package analytics

import android.content.Context
import app.ble.lock.LockSdk
import app.ble.lock.SdkConfig
import app.config.AppConfig
import logging.LogLevel
import logging.Logger
import app.preferences.DeveloperPrefs
import app.preferences.Environment
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.delay
import lock.status.LockStatus
import nl.dralara.ui.features.rental.domain.LockData
import nl.dralara.utils.helpers.KeyEncryptionHelper

class RentalLockManager(
    context: Context,
    buildConfig: AppConfig,
    keyEncryptionHelper: KeyEncryptionHelper,
    private val developerPrefs: DeveloperPrefs,
) {
    /**
     * Read once at construction, so a later environment change in developerPrefs only applies to a
     * new instance.
     */
    private val environment = developerPrefs.environment

    private val logLevel = when {
        buildConfig.isTestMode -> SdkConfig.LogLevel.DEBUG
        else -> SdkConfig.LogLevel.OFF
    }

    /**
     * Environment.Live gets the live key; every other environment gets the test key.
     */
    private val apiKey = when (environment) {
        Environment.Live -> keyEncryptionHelper.lockKitLiveKey
        else -> keyEncryptionHelper.lockKitTestKey
    }

    private fun registerKeyWithCallback(
        lockId: String,
        onTrigger: (LockStatus) -> Unit,
        onResult: (Result<*>) -> Unit
    ) {
        LockSdk
            .onResult(lockId, onTrigger, onResult)
    }

    private fun unlockWithCallback(
        lockId: String,
        onResult: (Result<*>) -> Unit
    ) {
        LockSdk
            .onCancel(lockId, onResult)
    }

    private fun updateKeyWithCallback(
        lockId: String,
        onTrigger: (LockStatus) -> Unit,
        onResult: (Result<*>) -> Unit
    ) {
        LockSdk
            .onComplete(lockId, onTrigger, onResult)
    }

    private fun removeKeyWithCallback(
        lockId: String,
        onTrigger: (LockStatus) -> Unit,
        onResult: (Result<*>) -> Unit
    ) {
        LockSdk
            .onError(lockId, onTrigger, onResult)
    }

    private fun lockWithCallback(
        lockData: LockData,
        onResult: (Result<*>) -> Unit
    ) {
        LockSdk
            .onRequest(
                lockData.name,
                lockData.eKey,
                lockData.passKey,
                onResult
            )
    }

    private fun isEnabled() = developerPrefs.isLockMockEnabled()

    // With the developer switch on, the SDK is not called and the step only waits.
    private suspend fun runWithRetryDelay(action: ((Result<*>) -> Unit) -> Unit) {
        if (isEnabled()) delay(1000L)

        // Suspends until ContinuationResumer is invoked; an exception thrown synchronously by
        // action reaches the caller the same way as a failed result.
        suspendCoroutine<Unit> { continuation ->
            if (isEnabled()) {
                continuation.resume(Unit)
            } else {
                try {
                    action(ContinuationResumer(continuation))
                } catch (exception: Throwable) {
                    continuation.resumeWithException(exception)
                }
            }
        }
    }

    private suspend fun registerKeySuspend(
        lockId: String,
        onResult: (LockStatus) -> Unit
    ) = runWithRetryDelay { callback ->
        registerKeyWithCallback(
            lockId,
            onResult,
            callback
        )
    }

    private suspend fun updateKeySuspend(
        lockId: String,
        onResult: (LockStatus) -> Unit
    ) = runWithRetryDelay { callback ->
        updateKeyWithCallback(
            lockId,
            onResult,
            callback
        )
    }

    private suspend fun removeKeySuspend(
        lockId: String,
        onResult: (LockStatus) -> Unit
    ) = runWithRetryDelay { callback ->
        removeKeyWithCallback(
            lockId,
            onResult,
            callback
        )
    }

    private suspend fun unlockKeySuspend(lockId: String) = runWithRetryDelay { callback ->
        unlockWithCallback(lockId, callback)
    }

    /**
     * Runs the lock request only while needsResync is false, then sets it to true unless the mock
     * switch is on. Example: register then update runs the request once; after unlockSuspend
     * clears the flag, the next call runs it again. If the request fails, the flag keeps its
     * value, so the next call runs it again.
     */
    private suspend fun syncLockState(lockData: LockData) {
        if (!needsResync) {
            runWithRetryDelay { callback ->
                lockWithCallback(lockData, callback)
            }

            val isEnabled = isEnabled()

            needsResync = !isEnabled
        }
    }

    /**
     * onResult is handed to LockSdk as the status trigger; completion shows as this function
     * returning, and failure as the exception it throws.
     */
    suspend fun registerLockSuspend(lockData: LockData, onResult: (LockStatus) -> Unit) {
        syncLockState(lockData)
        registerKeySuspend(lockData.name, onResult)
    }

    suspend fun removeLockSuspend(lockData: LockData, onResult: (LockStatus) -> Unit) {
        syncLockState(lockData)
        removeKeySuspend(lockData.name, onResult)
    }

    suspend fun updateLockSuspend(lockData: LockData, onResult: (LockStatus) -> Unit) {
        syncLockState(lockData)
        updateKeySuspend(lockData.name, onResult)
    }

    suspend fun unlockSuspend(lockData: LockData) {
        syncLockState(lockData)
        unlockKeySuspend(lockData.name)

        // Reached only when the unlock succeeded; clearing the flag makes the next operation run
        // the lock request again.
        needsResync = false
    }

    private fun configureSdk() {
        LockSdk.config.run {
            environment = this@RentalLockManager.environment.sdkEnvironment()
            logLevel = this@RentalLockManager.logLevel
        }
    }

    /**
     * A failed initialization is only logged at Warn, and only when Logger.writer is set; the
     * constructor still completes.
     */
    private fun initializeSdk(context: Context) {
        LockSdk
            .initialize(context, apiKey) { result ->
                if (!result.isSuccess) {
                    val error = result.exceptionOrNull()

                    Logger.writer?.let {
                        Logger.log(
                            it,
                            null,
                            "AXA LockKit initialization error",
                            error,
                            LogLevel.Warn
                        )
                    }
                }
            }
    }

    /**
     * configureSdk runs first so the environment and log level are set on LockSdk.config before
     * initialize is called.
     */
    init {
        configureSdk()
        initializeSdk(context)
    }

    /**
     * Completion callback given to LockSdk: success resumes the coroutine with Unit, and a failure
     * without an exception resumes it with a generic Exception. Resuming the same continuation
     * twice throws IllegalStateException.
     */
    private class ContinuationResumer(
        private val continuation: Continuation<Unit>
    ) : (Result<*>) -> Unit {

        override fun invoke(result: Result<*>) = continuation.run {
            if (result.isSuccess) resume(Unit)
            else {
                val exception = result.exceptionOrNull() ?: Exception("Unknown exception")

                resumeWithException(exception)
            }
        }
    }

    companion object {
        /**
         * Shared by every RentalLockManager instance in the process, not held per object.
         */
        private var needsResync: Boolean = false
    }
}

/**
 * Exhaustive when, so a new Environment value needs a matching SdkConfig.Host branch here.
 */
private fun Environment.sdkEnvironment(): SdkConfig.Host = when (this) {
    Environment.Live -> SdkConfig.Host.LIVE
    Environment.Test -> SdkConfig.Host.TEST
}
