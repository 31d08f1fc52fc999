package app.ble.lock

internal class EndRentalCoroutine(
    private val rentalService: LockController,
    private val reason: RentalCommand,
    private val deviceId: String,
) {

    suspend operator fun invoke() {
        // A null position still reports, with null coordinates; a null validator skips reporting.
        val position = rentalService.authStore
                ?.convert()

        rentalService
            .tokenValidator
            ?.reportEvent(
                command = reason,
                name = deviceId,
                latitude = position?.latitude,
                longitude = position?.longitude
            )
    }
}
