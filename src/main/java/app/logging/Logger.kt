/*
 * Logging contract with a swappable global logger held in the companion object.
 */
package app.logging

import h7.DefaultLogger

interface Logger {

    fun isLoggable(level: LogLevel): Boolean

    fun log(level: LogLevel)

    fun logMessage(level: LogLevel, tag: String, message: String?, throwable: Throwable?)

    companion object Companion {
        private var enabled = false

        // Volatile, so a logger replaced on one thread is seen by the others.
        @Volatile
        var logger: Logger = DefaultLogger()

        // Passes the level to the current logger's log while enabled is false.
        fun updateLevel(level: LogLevel) {
            if (!enabled) {
                logger.log(level)
            }
        }
    }
}
