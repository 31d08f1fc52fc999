package app.ble.lock

/**
 * The result is reported under Finalizing before finishJob hands it on to the callback.
 */
class FinalizeHandler(private val lockController: LockController, private val deviceId: String?, private val callback: (Result<Unit>) -> Unit): (Result<Unit>) -> Unit{
        override fun invoke(it: Result<Unit>) {
            val result = it
            lockController.reportResult(result, "Finalizing", deviceId)
            lockController.finishJob(callback, result)
        }
}
