package app.ble.lock

/* Completes an unlock action: logs the outcome and, on success, schedules the unlock report. */
internal class UnlockResultHandler(
    private val owner: LockController,
    private val lockName: String,
    private val actionName: String,
    private val callback: (Result<String>) -> Unit,
) : (Result<String>) -> Unit {
    override fun invoke(result: Result<String>) {
        // The unlock is reported only on success and when a key is stored for this lock; logging
        // then runs before the caller's callback.
        if (result.isSuccess && owner.tokenStore?.hasKey(lockName) == true) {
            BleScope.instance.launchJob { owner.markEndRental(RentalCommand.UNLOCK, lockName) }
        }

        owner.reportResult(result, actionName, lockName)
        owner.finishJob(callback, result)
    }
}
