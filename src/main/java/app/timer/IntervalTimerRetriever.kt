package app.timer

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import java.time.Duration
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Gives timers that tick at a fixed interval, so that a screen can work its data out again as
 * time passes.
 */
class IntervalTimerRetriever @Inject constructor() {
    /**
     * Emits the number of ticks so far: 0 at once, then one more each interval, while observed.
     */
    fun toLiveData(scope: CoroutineScope, interval: Duration): LiveData<Int> =
        liveData(scope.coroutineContext) {
            var ticks = 0
            while (true) {
                emit(ticks++)
                delay(interval.toMillis())
            }
        }
}
