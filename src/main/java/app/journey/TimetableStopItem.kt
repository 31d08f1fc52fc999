package app.journey

/**
 * The connectivity state that [NetworkMonitor] posts: a data class, so that repeated callbacks with
 * the same state are equal and distinctUntilChanged emits them once.
 */
data class TimetableStopItem(val isOnline: Boolean)
