package app.ble.lock

import lock.status.LockStatus

class UnlockUpdateHandler(private val lockController: LockController, private val callback: (Result<Unit>) -> Unit, lockName: String?, private val deviceId: String?): (LockStatus) -> Unit{
        override fun invoke(it: LockStatus) {
            lockController.wrapCallback(callback, "Unlocking").onUpdate(it)
            // Every status goes to the wrapped callback. Each SendingData status also launches an
            // EndRentalCoroutine for the unlock.
            if (it == LockStatus.SendingData)
                BleScope.instance.launchJob(EndRentalCoroutine(lockController, PlannerUiState.UNLOCK, deviceId, null))
        }
    }
