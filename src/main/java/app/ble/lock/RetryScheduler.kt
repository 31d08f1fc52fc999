package app.ble.lock

/**
 * Measures how long the current lock check runs: start marks the start, currentState gives the
 * milliseconds since then (0 when not started), reset clears it.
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
}
