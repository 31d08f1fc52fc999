/*
 * Authenticates a token against the SDK API, keeps it in preferences with the time of the last
 * success, and sends tracked rental events using the stored token. fetchRevision stores the token
 * before the call, so it stays stored after failures other than an unauthorized error.
 */
package app.ble.lock

import bike.donkey.lockkit.Coordinates
import bike.donkey.lockkit.UnauthorizedException
import java.util.Date

internal class SwRevisionRepository(
    private val cache: Preferences,
    private val eKeys: SettingsStore,
    private val service: SdkApi,
    private val clock: DefaultInstanceHolder
) : TokenValidator {

    override suspend fun fetchRevision(token: String): ApiResult {
        cache.name = token
        return service.authenticate(AuthenticationRequest(token)).also {
            // A rejected token is not kept
            if (it is ApiResult.Fail && it.error is UnauthorizedException) {
                cache.name = null
            }
        }.proceed {
            // The time is recorded only on success, so after a failed fetch the next
            // refreshIfExpired call still finds the cache due.
            cache.timeoutMillis = clock.currentTimeMillis()
        }
    }

    override suspend fun refreshIfExpired(): ApiResult? {
        //Refresh the token automatically if it's been at least 30 days since last one
        return if (clock.currentTimeMillis() - cache.timeoutMillis >= CACHE_DURATION_MS) {
            fetchRevision(cache.name ?: "")
        } else null
    }

    override suspend fun reportEvent(
        command: RentalCommand,
        itemId: String?,
        location: Coordinates?,
        accuracy: Float?
    ): ApiResult {
        // Latitude, longitude and accuracy stay null when no location or accuracy is given.
        return service.trackEvents(
            token = cache.name,
            request = TrackedEventRequest(
                TrackedEventRequest.Instance(
                    eventName = command.command,
                    happenedAt = TimeFormatter.format(Date()),
                    latitude = location?.latitude,
                    longitude = location?.longitude,
                    accuracy = accuracy
                )
            )
        )
    }

    override val isCacheUsable: Boolean
        get() = !cache.name.isNullOrEmpty()

    companion object {

        // 24*60*60*30 is computed as Int (2,592,000), then the 1000L factor widens it to Long,
        // giving 2,592,000,000 ms with no Int overflow.
        const val CACHE_DURATION_MS = 24 * 60 * 60 * 30 * 1000L
    }
}
