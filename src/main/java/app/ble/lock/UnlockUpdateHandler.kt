/*
 * Passes each unlock status to the callback wrapped as "Unlocking". On SendingData it also
 * launches EndRentalCoroutine with UNLOCK for the device.
 */
package app.ble.lock

import lock.status.LockStatus

internal class UnlockUpdateHandler(private val lockController: LockController, private val callback: (LockStatus) -> Unit, lockName: String?, private val deviceId: String): (LockStatus) -> Unit{
        override fun invoke(it: LockStatus) {
            lockController.wrapCallback(callback, "Unlocking")(it)
            if (it == LockStatus.SendingData)
                BleScope.launchJob { EndRentalCoroutine(lockController, RentalCommand.UNLOCK, deviceId)() }
        }
    }
