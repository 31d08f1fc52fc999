/*
 * Builds schedulers with a fixed period.
 */
package app.lifecycle

class RepeatingTimerFactory {

    fun createTimer(lifecycleListenerCallback: () -> Unit): Scheduler {
        // 2 × 90 × 1000 = 180000 ms, that is three minutes.
        val periodMillis = 2 * 90 * 1000L
        return RepeatingTimer(periodMillis, lifecycleListenerCallback)
    }

    companion object
}
