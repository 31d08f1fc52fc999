package app.ble.lock

internal class LockAction(
    private val lockController: LockController,
    private val deviceName: String,
    label: String,
    private val onResult: (Any) -> Unit
) : (Result<Any>) -> Unit {

    /**
     * The order is fixed: schedule on success, report, then finishJob, which hands the result to
     * onResult.
     */
    override fun invoke(result: Result<Any>) {
        lockController.scheduleIfSuccess(result, LockOperation.LOCK, deviceName)
        lockController.reportResult(result, "Locking", deviceName)
        lockController.finishJob(onResult, result)
    }
}
