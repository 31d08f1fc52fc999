package coroutines.util

import android.os.CancellationSignal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Launches [block] in this scope and ties the resulting job to [signal]: cancelling the signal
 * cancels the job, and the job completing with an exception cancels the signal.
 */
fun CoroutineScope.launchCancellable(
    signal: CancellationSignal,
    block: suspend CoroutineScope.() -> Unit,
): Job {
    val job: Job = this.launch { block() }
    fun Job.cancelOnError(e: Throwable?) {
        if (e != null)
            signal.cancel()
    }

    // Any non-null cause cancels the signal, including the one from job.cancel(). Normal
    // completion leaves the signal untouched.
    job.invokeOnCompletion { e -> job.cancelOnError(e) }

    // If the signal is already cancelled, Android runs this listener immediately.
    signal.setOnCancelListener {
        job.cancel()
    }

    return job
}
