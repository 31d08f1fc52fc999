package app.android.util

/**
 * A value that is handed out once, e.g. an options update that only the first observer applies.
 */
abstract class ConsumableEvent {
    private var consumed = false

    protected abstract fun createValue(): Any?

    /**
     * The value the first time; null on every later call.
     */
    fun consume(): Any? {
        if (consumed) return null
        consumed = true
        return createValue()
    }
}
