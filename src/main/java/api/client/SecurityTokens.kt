/*
 * Pairs the HMAC token with the correlation id it signed.
 */
package api.client

data class SecurityTokens(
    val apiToken: String,
    val correlationId: String,
)
