/*
 * Runs fire-and-forget coroutines on Dispatchers.Default under one shared SupervisorJob, so a
 * failed job does not cancel its siblings or the scope. Each launch gets its own handler, which
 * prints uncaught throwables instead of passing them further up.
 */
package app.ble.lock

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/*
 * Top level coroutine scope with a supervisor job; failures of launched jobs are printed.
 */
internal object BleScope : CoroutineScope {

    private val supervisorJob = SupervisorJob()

    fun launchJob(job: suspend CoroutineScope.() -> Unit): Job {
        val exceptionHandler = CoroutineExceptionHandler { coroutineContext, throwable ->
            throwable.printStackTrace()
        }
        return launch(exceptionHandler, block = job)
    }

    override val coroutineContext: CoroutineContext
        get() = supervisorJob + Dispatchers.Default
}
