package app.timing

import androidx.lifecycle.LiveData
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * A refresh trigger: emits once when observed and then once every [interval] while it has
 * observers, in [scope].
 */
class Debouncer(private val interval: Duration, private val scope: CoroutineScope) : LiveData<Unit>() {
    private var job: Job? = null

    override fun onActive() {
        job?.cancel()
        job = scope.launch {
            while (isActive) {
                value = Unit
                delay(interval.toMillis())
            }
        }
    }

    override fun onInactive() {
        job?.cancel()
        job = null
    }
}
