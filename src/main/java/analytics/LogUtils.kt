/*
 * Decides which errors are logged or reported, and logs an error while returning it, throwing it,
 * or returning a fallback. isReportable filters out user-facing exceptions and common network
 * exceptions. isReportableApiError adds a rule for each API method, read from the Retrofit
 * Invocation tag.
 */
package analytics

import app.android.util.isCanceledError
import app.android.util.isHandshakeError
import app.config.AppConfig
import logging.LogLevel
import logging.Logger
import nl.dralara.commons.utils.extensions.ApiCallException
import nl.dralara.commons.services.UserFriendlyException
import retrofit2.Invocation
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLHandshakeException

// Tags containing "@" or "$" are only logged in non-release builds
fun shouldLogTag(tag: String): Boolean =
    !(tag.contains("@") || tag.contains("$")) || !AppConfig().isRelease


/**
 * Text of the top stack frame, or an empty string when the throwable has no frames.
 */
fun describeOrigin(cause: Throwable): String = cause.stackTrace
    .firstOrNull()
    ?.toString()
    .orEmpty()

// Whether the exception should be recorded as a non-fatal crash
fun Throwable.isReportable(): Boolean {
    // The IOException subclasses must be matched before the IOException branch, or they would fall
    // through to the isCanceledError check. An SSLHandshakeException is reported only when
    // isHandshakeError is false.
    return when (this) {
        is UserFriendlyException -> false
        is UnknownHostException -> false
        is ConnectException -> false
        is SSLHandshakeException -> !this.isHandshakeError()
        is SocketTimeoutException -> false
        is CancellationException -> false
        is IOException -> !this.isCanceledError()
        else -> true
    }
}

fun ApiCallException.isReportableApiError(): Boolean {
    // A null cause makes the comparison null != false, which is true, so only the method rule
    // decides.
    return isIgnoredApiCall(this) && (cause?.isReportable() != false)
}

private fun isIgnoredApiCall(cause: ApiCallException): Boolean {
    val request = cause.request
    // When there is no request or no Invocation tag, methodName is null and the call falls to the
    // else branch, which returns true.
    val invocation = request?.tag(Invocation::class.java)
    val methodName = invocation?.method()?.name

    return when (methodName) {
        // A 404 response to getActiveOrder is not reported
        "getActiveOrder" -> cause.response?.code != 404
        else -> true
    }
}

/**
 * Builds the exception and logs it at Error when a writer is set. The exception is returned, not
 * thrown.
 */
fun logException(message: String, cause: Throwable? = null): Exception {
    return Exception(message, cause).also { exception ->
        Logger.writer?.let { sink ->
            Logger.log(sink, null, message, exception, LogLevel.Error)
        }
    }
}

fun <T> throwLogged(message: String, cause: Throwable? = null): T {
    throw logException(message, cause)
}

/**
 * Logs the message and always returns null.
 */
fun logAndReturnNull(result: Nothing?, message: String, cause: Throwable? = null): Nothing? =
    logAndReturn("", message, cause).let { null }

/**
 * Logs first, then returns defaultResult unchanged.
 */
fun <T> logAndReturn(defaultResult: T, message: String, cause: Throwable? = null): T =
    defaultResult.also { logException(message, cause) }
