package nl.dralara.commons.utils.extensions

import java.io.IOException
import okhttp3.Request
import okhttp3.Response

abstract class ApiCallException(
    message: String,
    cause: Throwable? = null,
    val request: Request? = null,
    val response: Response? = null,
) : IOException(message, cause) {

    /**
     * Falls back to this exception when there is no cause, so it is never null.
     */
    val rootCause: Throwable
        get() = cause ?: this

    /**
     * ResponseErrorCode always passes a response, which keeps the !! from throwing. Other
     * subclasses report the cause message instead.
     */
    val text: String
        get() = when (this) {
            is ResponseErrorCode -> {
                "${response!!.code}: ${request?.url}"
            }
            else -> {
                "FAIL: ${request?.url}\n${cause?.message ?: "Unknown error"}"
            }
        }

    /**
     * True when the failed call went to the API's health check (a path ending in "/health").
     */
    fun isHealthCheck(): Boolean = request?.url?.encodedPath?.endsWith("/health") == true

    /**
     * The failed response's body, copied (at most 1 MiB) without consuming it; null without a
     * response or when it can't be read.
     */
    fun getResponseBody(): String? =
        try {
            response?.peekBody(1024L * 1024L)?.string()
        } catch (e: IOException) {
            null
        }
}
