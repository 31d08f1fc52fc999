/*
 * Produces per-request signing tokens. A correlation id is built from the current time in seconds
 * and a random long. An HMAC-SHA256 signature, keyed with the API key, covers correlation id +
 * user id + URL. All values are Base64 text, and the key is created lazily on first use.
 */
package api.client

import java.nio.ByteBuffer
import java.nio.ByteOrder
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import okio.ByteString.Companion.toByteString
import kotlin.random.Random

class SecurityTokenProvider(
    apiKey: String,
    private val random: Random,
    private val epochTimeProvider: EpochTimeProvider,
) {

    private val secretKeyLazy: SecretKeySpec by lazy { createSecretKey(apiKey) }

    /**
     * Each half is 8 big-endian bytes in Base64, which is 12 characters with one '=' pad, so the
     * nonce is 24 characters.
     */
    private fun buildNonce(): String {
        val currentSeconds = epochTimeProvider.currentTimeMillis() / 1000L
        val timestampPart = encodeLong(currentSeconds)
        val randomPart = encodeLong(random.nextLong())

        return timestampPart + randomPart
    }

    private fun getSecretKey(): SecretKeySpec = secretKeyLazy

    private fun computeSignature(input: String): String {
        // A new Mac is created per call, so no Mac state is shared between callers.
        val mac = Mac.getInstance("HmacSHA256").apply {
            init(getSecretKey())
        }
        // Kotlin's toByteArray uses UTF-8. The 32-byte digest encodes to 44 Base64 characters.
        val signatureBytes = mac.doFinal(input.toByteArray())

        return encodeBytes(signatureBytes)
    }

    private fun createSecretKey(apiKey: String): SecretKeySpec =
        SecretKeySpec(apiKey.toByteArray(), "HmacSHA256")

    private fun encodeLong(value: Long): String {
        val buffer = ByteBuffer.allocate(8).apply {
            order(ByteOrder.BIG_ENDIAN)
            putLong(value)
        }
        return encodeBytes(buffer.array())
    }

    private fun encodeBytes(bytes: ByteArray): String =
        ByteBuffer.wrap(bytes).toByteString().base64()

    /**
     * Example: user id U and URL part "stops/1" sign nonce + "U" + "stops/1". The same nonce is
     * returned as correlationId.
     */
    fun createTokens(url: String, userId: String): SecurityTokens {
        val correlationId = buildNonce()
        val payload = correlationId + userId + url

        return SecurityTokens(
            apiToken = computeSignature(payload),
            correlationId = correlationId,
        )
    }
}
