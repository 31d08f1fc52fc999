package timer

import androidx.lifecycle.LiveData
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * A tick every [interval] while observed, run in [scope]: it emits at once when it becomes
 * active, then after each interval, and stops when its last observer leaves.
 */
class Debouncer(private val interval: Duration, private val scope: CoroutineScope) : LiveData<Unit>() {
    private var ticker: Job? = null

    override fun onActive() {
        ticker = scope.launch {
            while (isActive) {
                value = Unit
                delay(interval.toMillis())
            }
        }
    }

    override fun onInactive() {
        ticker?.cancel()
        ticker = null
    }
}
