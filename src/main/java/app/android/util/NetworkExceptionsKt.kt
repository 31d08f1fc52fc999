/*
 * Classifies network exceptions by their type and message text, so callers can tell cancelled
 * calls, failed TLS handshakes and failed connections apart. Messages are matched exactly or by
 * prefix, so a null or differently worded message yields false.
 */
package app.android.util

import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import javax.net.ssl.SSLHandshakeException

/**
 * Whether this exception signals a cancelled call or a closed socket.
 */
fun IOException.isCanceledError(): Boolean =
    message == "Canceled" ||
        message == "Cancelled" ||
        (this is SocketException &&
            (message == "Socket closed" ||
                message == "Socket is closed"))

/**
 * The prefix check covers abort messages that append detail after the colon.
 */
fun SSLHandshakeException.isHandshakeError(): Boolean =
    when (message) {
        "Connection closed by peer",
        "SSL handshake timed out",
        -> true

        else -> message?.startsWith("SSL handshake aborted: ") == true
    }

fun Throwable.isSslHandshakeError(): Boolean =
    if (this is SSLHandshakeException) {
        isHandshakeError()
    } else {
        false
    }

/**
 * Whether connecting to the host failed.
 */
fun Throwable.isConnectFailure(): Boolean =
    if (this is ConnectException) {
        // Any other ConnectException message, including null, counts as not a connect failure.
        message?.startsWith("Failed to connect to") == true
    } else {
        false
    }
