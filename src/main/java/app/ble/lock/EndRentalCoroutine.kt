package app.ble.lock

class EndRentalCoroutine(
    private val rentalService: LockController,
    private val reason: RentalCommand,
    private val deviceId: String,
) {

    suspend operator fun invoke() {
        // A null position still reports, with null coordinates; a null validator skips reporting.
        val position = rentalService.getAuthStore()
                ?.convert()

        rentalService
            .getTokenValidator()
            ?.reportEvent(
                command = reason,
                name = deviceId,
                latitude = position?.state,
                longitude = position?.level
            )
    }
}
