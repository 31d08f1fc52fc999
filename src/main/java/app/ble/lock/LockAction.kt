/*
 * Completion callback for a lock command. It passes the result, in this order, to
 * scheduleIfSuccess with LOCK, to reportResult as Locking, and to finishJob with onResult.
 */
package app.ble.lock

internal class LockAction<T>(
    private val lockController: LockController,
    private val deviceName: String,
    label: String,
    private val onResult: (Result<T>) -> Unit
) : (Result<T>) -> Unit {

    override fun invoke(result: Result<T>) {
        lockController.scheduleIfSuccess(result, RentalCommand.LOCK, deviceName)
        lockController.reportResult(result, "Locking", deviceName)
        lockController.finishJob(onResult, result)
    }
}
