/*
 * Measures app startup in wall-clock milliseconds and logs each step under the travelappstartup
 * tag. startStep sets the start time, logStep logs the time since the previous step, and
 * endStartup logs the total since startStep. It reports that total to analytics only on its first
 * call. All state lives in static companion fields shared across the process.
 */
package app.config

import logging.LogLevel
import logging.Logger
import analytics.AnalyticsService

abstract class StartupTimer {

    companion object {
        private var appStartTime: Long = 0
        private var lastLogTime: Long = 0
        private var startupFinished = false
        private var isAppRestart = false

        /**
         * Logs an elapsed time of zero, then starts both the total and the per-step clocks at the
         * same instant, so the next logStep measures from here.
         */
        fun startStep(log: String) {
            val currentTime = now()
            logTiming(0, log)
            appStartTime = currentTime
            lastLogTime = currentTime
        }

        fun logStep(log: String) {
            val currentTime = now()
            val elapsed = currentTime - lastLogTime
            logTiming(elapsed, log)
            lastLogTime = currentTime
        }

        /**
         * Example: after startStep at 1000 and endStartup at 3500, the total is 2500, logged as
         * AppStartUpFinished and sent to analytics. A later call logs AppRestartFinished only if
         * the earlier call passed dispatchEvent true, and never reports to analytics again.
         */
        fun endStartup(eventName: String, firebaseApi: AnalyticsService, dispatchEvent: Boolean = false) {
            val totalElapsed = now() - appStartTime
            logStep("Last step: $eventName")
            // Uses the dispatchEvent passed on the previous call, because the new value is stored
            // only afterwards.
            if (startupFinished && this.isAppRestart) logTiming(totalElapsed, "AppRestartFinished")
            else logTiming(totalElapsed, "AppStartUpFinished")

            if (!startupFinished) firebaseApi.logStartupDuration(eventName, totalElapsed)

            startupFinished = true
            this.isAppRestart = dispatchEvent
        }

        private fun now() = System.currentTimeMillis()

        /**
         * Until the first endStartup returns, messages carry the padded elapsed time at Debug
         * level. Afterwards the elapsed value is dropped, and the level is Info when the last
         * endStartup passed dispatchEvent true, otherwise Debug.
         */
        private fun logTiming(elapsed: Long, message: String) {
            when {
                startupFinished && isAppRestart -> {
                    val sink = Logger.writer
                    if (sink != null) Logger.log(sink, "travelappstartup", message, null, LogLevel.Info)
                }
                startupFinished && !isAppRestart -> {
                    val sink = Logger.writer
                    if (sink != null) Logger.log(sink, "travelappstartup", message, null, LogLevel.Debug)
                }
                else -> {
                    val sink = Logger.writer
                    if (sink != null) {
                        Logger.log(sink, "travelappstartup", "${formatElapsed(elapsed)} ms - $message", null, LogLevel.Debug)
                    }
                }
            }
        }

        /**
         * Left-pads with spaces to five characters and leaves longer values as they are; for
         * example 42 gets three leading spaces, while 123456 is unchanged.
         */
        private fun formatElapsed(elapsed: Long): String {
            var text = elapsed.toString()
            repeat(5) { if (text.length < 5) text = " $text" }
            return text
        }
    }
}
