/*
 * Wraps a result callback: each result is reported as "Finalizing" for the device, then passed
 * with the callback to finishJob.
 */
package app.ble.lock

internal class FinalizeHandler<T>(private val lockController: LockController, private val deviceId: String, private val callback: (Result<T>) -> Unit): (Result<T>) -> Unit{
        override fun invoke(it: Result<T>) {
            val result = it
            lockController.reportResult(result, "Finalizing", deviceId)
            lockController.finishJob(callback, result)
        }
}
