package api.client

/**
 * The clock of the request tokens: milliseconds since the epoch.
 */
class EpochTimeProvider {
    fun currentTimeMillis(): Long = System.currentTimeMillis()
}
