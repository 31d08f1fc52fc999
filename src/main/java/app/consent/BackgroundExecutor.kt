/*
 * Holds one shared pool of four worker threads for background tasks.
 */
package app.consent

import java.util.concurrent.Executor
import java.util.concurrent.Executors

object BackgroundExecutor {
    val executor: Executor = Executors.newFixedThreadPool(4)
}
