/*
 * Runs a callback once straight away and then repeatedly on a background timer until stopped.
 */
package app.lifecycle

import java.util.Timer
import java.util.TimerTask

class RepeatingTimer(private val periodMillis: Long, private val callback: () -> Unit) : Scheduler {

    private var timer: Timer? = null

    override fun start() {
        callback()

        // The callback has just run, so the first timed run waits a full period rather than firing
        // at once; the Timer is a daemon, so it does not keep the JVM alive.
        timer = Timer(true).apply {
            scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    callback()
                }
            }, periodMillis, periodMillis)
        }
    }

    override fun stop() {
        timer?.cancel()
        timer = null
    }
}
