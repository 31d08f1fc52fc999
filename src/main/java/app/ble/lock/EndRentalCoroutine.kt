/*
 * Reports a rental command event for a device, with its location when one is available.
 */
package app.ble.lock

internal class EndRentalCoroutine(
    private val rentalService: LockController,
    private val reason: RentalCommand,
    private val deviceId: String,
) {

    /**
     * If authStore is null or its converted value isn't a LocationResult2, coordinates and
     * accuracy are sent as null. A null tokenValidator skips the report.
     */
    suspend operator fun invoke() {
        val position = rentalService.authStore
                ?.convert() as? LocationResult2

        rentalService
            .tokenValidator
            ?.reportEvent(
                command = reason,
                itemId = deviceId,
                location = position?.coordinates,
                accuracy = position?.accuracy
            )
    }
}
