package app.polling

import java.time.Duration
import kotlinx.coroutines.delay

/**
 * Waits while a condition holds: it is checked every [waitStart] until it no longer holds or
 * [timeout] has passed. It never throws on the timeout; the caller checks what it waited for.
 */
object ConditionWaiter {
    suspend fun await(condition: () -> Boolean, waitStart: Duration, timeout: Duration) {
        var waited = Duration.ZERO
        while (condition() && waited < timeout) {
            delay(waitStart.toMillis())
            waited = waited.plus(waitStart)
        }
    }
}
