package app.ble.lock

import android.os.Handler
import android.os.Looper

/**
 * Measures how long the current lock check runs: start marks the start, currentState gives the
 * milliseconds since then (0 when not started), reset clears it. scheduleDelay runs an action on the
 * main thread after a delay in milliseconds.
 */
internal class RetryScheduler {
    private var startedAt: Long? = null

    fun start() {
        startedAt = System.currentTimeMillis()
    }

    fun currentState(): Long = startedAt?.let { System.currentTimeMillis() - it } ?: 0L

    fun reset() {
        startedAt = null
    }

    fun scheduleDelay(delayMillis: Long, action: () -> Unit) {
        Handler(Looper.getMainLooper()).postDelayed(action, delayMillis)
    }
}
