package locking

import lock.status.LockStatus

object LockStatusUtils {
    /**
     * True once the lock is ready to be locked by hand (LockStatus.Ready); every other status is
     * still on its way to the lock or checking it.
     */
    fun isLockable(status: LockStatus): Boolean = status is LockStatus.Ready
}
