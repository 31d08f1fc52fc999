// Stand-in for the bike lock's SDK entry point (LockKit, with its LockKitConfig) that
// analytics.RentalLockManager calls. The lock is a device; the tree's copy of the SDK
// (app.ble.lock.LockSdk) needs the lock vendor's own library, which is neither in the tree nor
// served (nor is RxAndroidBle's mock client). This plain stand-in plays the locks: a lock learns
// its e-key and pass keys from onRequest; a key action on a lock that knows no key fails, any
// other one reports the lock's states as it is found, connected and sent the key (and checked,
// when it is to be locked) and succeeds. Removing the key (onError) makes the lock forget it.
package app.ble.lock

import android.content.Context
import lock.status.LockStatus

object LockKit {
    val config = LockKitConfig()

    private val keys = mutableMapOf<String, Pair<String, String>>()

    fun initialize(context: Context, sdkToken: String, onResult: (Result<Unit>) -> Unit) {
        onResult(
            if (sdkToken.isNotBlank()) Result.success(Unit)
            else Result.failure(IllegalStateException("SDK token is missing"))
        )
    }

    fun onRequest(lockName: String, eKey: String, passKey: String, onResult: (Result<*>) -> Unit) {
        keys[lockName] = eKey to passKey
        onResult(Result.success(Unit))
    }

    /** Registers the key with the lock (unlock). */
    fun onResult(lockName: String, onTrigger: (LockStatus) -> Unit, onResult: (Result<*>) -> Unit) =
        keyAction(lockName, false, onTrigger, onResult)

    /** Updates the key on the lock (lock). */
    fun onComplete(lockName: String, onTrigger: (LockStatus) -> Unit, onResult: (Result<*>) -> Unit) =
        keyAction(lockName, true, onTrigger, onResult)

    /** Removes the key from the lock (end of the rental). */
    fun onError(lockName: String, onTrigger: (LockStatus) -> Unit, onResult: (Result<*>) -> Unit) =
        keyAction(lockName, true, onTrigger) { result ->
            if (result.isSuccess) keys.remove(lockName)
            onResult(result)
        }

    /** The last unlock with the key that is left. */
    fun onCancel(lockName: String, onResult: (Result<*>) -> Unit) =
        onResult(if (lockName in keys) Result.success(Unit) else Result.failure<Unit>(noKey(lockName)))

    private fun keyAction(
        lockName: String,
        locks: Boolean,
        onTrigger: (LockStatus) -> Unit,
        onResult: (Result<*>) -> Unit,
    ) {
        if (lockName !in keys) return onResult(Result.failure<Unit>(noKey(lockName)))
        listOf(LockStatus.Searching, LockStatus.Connecting, LockStatus.Connected, LockStatus.SendingData)
            .forEach(onTrigger)
        if (locks) onTrigger(LockStatus.Checking)
        onResult(Result.success(Unit))
    }

    private fun noKey(lockName: String) = IllegalStateException("Lock $lockName has no key")
}

class LockKitConfig {
    private var environment: Environment = Environment.LIVE
    private var logLevel: LogLevel = LogLevel.OFF

    fun setEnvironment(environment: Environment) {
        this.environment = environment
    }

    fun setLogLevel(logLevel: LogLevel) {
        this.logLevel = logLevel
    }

    enum class Environment { LIVE, TEST }

    enum class LogLevel { DEBUG, INFO, ERROR, OFF }
}
