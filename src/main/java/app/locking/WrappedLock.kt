/*
 * Forwards lock and unlock to a wrapped Lock, a new ReentrantLock by default, which subclasses can
 * reach to change acquisition.
 */
package app.locking

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

open class WrappedLock(
    protected val lock: Lock = ReentrantLock(),
) : LockContract {

    override fun lock() = lock.lock()

    override fun unlock() = lock.unlock()
}
