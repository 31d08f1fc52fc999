package app.locking

/**
 * What WrappedLock forwards: take and release the lock.
 */
interface LockContract {
    fun lock()

    fun unlock()
}
