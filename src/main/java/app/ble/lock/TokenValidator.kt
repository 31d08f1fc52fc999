package app.ble.lock

import bike.donkey.lockkit.Coordinates

/*
 * The lock controller's view of the SDK token: whether a verified token is cached, verifying one,
 * refreshing an old one, and reporting lock events to the SDK backend under it.
 */
internal interface TokenValidator {
    val isCacheUsable: Boolean

    suspend fun fetchRevision(token: String): ApiResult

    suspend fun refreshIfExpired(): ApiResult?

    suspend fun reportEvent(command: RentalCommand, itemId: String?, location: Coordinates?, accuracy: Float?): ApiResult
}
