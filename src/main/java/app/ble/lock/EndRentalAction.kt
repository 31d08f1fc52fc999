/*
 * Handles an end-rental result in a fixed order. It first schedules END_RENTAL on success, then
 * reports the result under the lock name, and then hands it to onDone.
 */
package app.ble.lock

internal class EndRentalAction<T>(
    private val rentalService: LockController,
    private val lockName: String,
    private val onDone: (Result<T>) -> Unit,
): (Result<T>) -> Unit {
    override fun invoke(result: Result<T>) {
        val outcome = result
        rentalService.scheduleIfSuccess(
            outcome, RentalCommand.END_RENTAL, lockName
        )
        rentalService.reportResult(
            outcome,
            "Preparing end rental",
            lockName
        )

        rentalService.finishJob(onDone, outcome)
    }
}
