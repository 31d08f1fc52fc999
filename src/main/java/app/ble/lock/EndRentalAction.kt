package app.ble.lock

internal class EndRentalAction(
    private val rentalService: LockController,
    private val lockName: String,
    private val onDone: (Any?) -> Unit,
): (Result<Any?>) -> Unit {
    /**
     * Order: schedule the end-rental command, report the outcome as "Preparing end rental", then
     * finish the job with onDone.
     */
    override fun invoke(result: Result<Any?>) {
        val outcome = result
        LockController.scheduleIfSuccess(
            rentalService, outcome, RentalCommand.END_RENTAL, lockName
        )
        LockController.reportResult(
            rentalService,
            outcome,
            "Preparing end rental",
            lockName
        )

        LockController.finishJob(rentalService, onDone, outcome)
    }
}
