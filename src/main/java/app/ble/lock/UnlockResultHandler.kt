package app.ble.lock

/* Completes an unlock action: logs the outcome and, on success, schedules the unlock report. */
internal class UnlockResultHandler<T>(
    private val owner: LockController,
    private val lockName: String,
    private val actionName: String,
    private val callback: (Result<T>) -> Unit,
) : (Result<T>) -> Unit {
    override fun invoke(result: Result<T>) {
        // The unlock is reported only on success and when a key is stored for this lock; logging
        // then runs before the caller's callback.
        if (result.isSuccess && owner.tokenStore?.hasKey(lockName) == true) {
            BleScope.launchJob { owner.markEndRental(RentalCommand.UNLOCK, lockName) }
        }

        owner.reportResult(result, actionName, lockName)
        owner.finishJob(callback, result)
    }
}
