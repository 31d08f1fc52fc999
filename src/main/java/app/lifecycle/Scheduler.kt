package app.lifecycle

/**
 * Something that runs a callback repeatedly between start() and stop() (RepeatingTimer).
 */
interface Scheduler {
    fun start()

    fun stop()
}
