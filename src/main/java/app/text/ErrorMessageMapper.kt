package app.text

import app.android.util.isConnectFailure
import app.android.util.isSslHandshakeError
import app.platform.ResourceService
import com.squareup.moshi.Moshi
import nl.dralara.R
import nl.dralara.domain.DefaultErrorMessage
import nl.dralara.domain.ErrorMessage
import nl.dralara.domain.HttpErrorMessage
import nl.dralara.services.api.model.ApiErrorResponse
import nl.dralara.services.api.model.ApiErrorVisual
import nl.dralara.commons.utils.extensions.ApiCallException
import nl.dralara.commons.services.UserFriendlyException
import retrofit2.HttpException
import java.net.ConnectException
import java.net.UnknownHostException

/**
 * Maps various error types (Throwable, ApiErrorResponse, HttpException) to user-friendly ErrorMessage objects.
 * Centralizes error handling logic and string resource mapping.
 */
class ErrorMessageMapper(
    private val resourceService: ResourceService,
    moshi: Moshi
) {
    /**
     * Built once per mapper and reused for every HTTP error body.
     */
    private val errorResponseAdapter = moshi.adapter(ApiErrorResponse::class.java)

    /**
     * Converts a Throwable to a user-friendly ErrorMessage.
     *
     * Recognized error types and their backing resources:
     * - [ApiCallException]: Unwraps and processes the wrapped cause via recursive call
     * - [UserFriendlyException]: Uses exception's custom message or falls back to `R.string.error_message_general`
     * - [HttpException]: Uses the parsed API error body or a message for the HTTP status code
     * - Connection errors: Use a connection error message
     * - [AppError]: Uses the message of its type
     * - Other [Throwable]: Uses `R.string.error_message_general`
     *
     * @param throwable The error to map
     * @param retriable Whether the error may be retried
     * @param online Selects the alternative connection error message
     * @return ErrorMessage containing message, retriable flag, and visual type
     */
    fun toErrorMessage(throwable: Throwable, retriable: Boolean = false, online: Boolean = false): ErrorMessage = when (throwable) {
        is ApiCallException -> toErrorMessage(throwable.cause!!, retriable, online)
        is UserFriendlyException -> fromUserFriendlyException(throwable, retriable)
        is HttpException -> fromHttpException(throwable, retriable)
        is UnknownHostException, is ConnectException -> connectionErrorMessage(throwable.isConnectFailure(), online)
        else -> when {
            // An SSL handshake error gets the same connection message as UnknownHostException and
            // ConnectException.
            throwable.isSslHandshakeError() -> connectionErrorMessage(throwable.isConnectFailure(), online)
            throwable is AppError -> fromTypedError(throwable, retriable)
            else -> DefaultErrorMessage(
                message = resourceService.formatString(R.string.error_message_general),
                retriable = retriable,
                visual = ApiErrorVisual.Error
            )
        }
    }

    /**
     * connectFailure wins over onlineError. The result is always retriable, whatever the caller
     * passed.
     */
    private fun connectionErrorMessage(connectFailure: Boolean, onlineError: Boolean) = DefaultErrorMessage(
        message = when {
            connectFailure -> resourceService.formatString(R.string.error_message_connection_failed)
            onlineError -> resourceService.formatString(R.string.error_message_offline_error)
            else -> resourceService.formatString(R.string.error_message_offline_waiting)
        },
        retriable = true,
        visual = ApiErrorVisual.ConnectionError
    )

    /**
     * The result is retriable if either the exception or the caller says so. A null message falls
     * back to the general text.
     */
    private fun fromUserFriendlyException(exception: UserFriendlyException, retriable: Boolean) = DefaultErrorMessage(
        message = exception.message ?: resourceService.formatString(R.string.error_message_general),
        retriable = exception.retriable || retriable,
        visual = ApiErrorVisual.Error
    )

    /**
     * A parsed server body takes precedence over the status-code text. Codes not listed, such as
     * 502, get the generic HTTP message, and httpCode is kept in both cases.
     */
    private fun fromHttpException(exception: HttpException, retriable: Boolean): ErrorMessage = parseApiError(exception, retriable) ?: HttpErrorMessage(
        message = resourceService.formatString(
            when (exception.code()) {
                400 -> R.string.error_message_http_bad_request
                401 -> R.string.error_message_http_unauthorized
                403 -> R.string.error_message_http_forbidden
                404 -> R.string.error_message_http_not_found
                500 -> R.string.error_message_http_server_error
                503 -> R.string.error_message_http_service_unavailable
                504 -> R.string.error_message_http_gateway_timeout
                else -> R.string.error_message_http_generic
            }
        ),
        retriable = retriable,
        visual = ApiErrorVisual.Error,
        httpStatusCode = exception.code()
    )

    /**
     * Builds an [ErrorMessage] from a Moshi-parsed [ApiErrorResponse], or returns null if the body is missing or unparseable.
     *
     * [retriable] is ORed with the server value.
     */
    @Suppress("TooGenericExceptionCaught")
    private fun parseApiError(exception: HttpException, retriable: Boolean): ErrorMessage? = try {
        // A missing response or error body gives null, which leads to the status-code fallback.
        val responseBody = exception.response()?.errorBody()
        val parsedError = responseBody?.let { body ->
            // Peek to avoid consuming the body stream.
            errorResponseAdapter.fromJson(body.source().peek())
        }
        parsedError?.let { apiError ->
            HttpErrorMessage(
                message = apiError.error,
                retriable = apiError.retriable || retriable,
                visual = apiError.visual,
                errorType = apiError.errorType,
                httpStatusCode = exception.code()
            )
        }
    } catch (exception: Exception) {
        // Any failure while reading or parsing the body, such as malformed JSON, also gives null,
        // so the caller falls back to the status-code message.
        null
    }

    /**
     * An explicit message wins over the resource code, and the resource code wins over the general
     * message.
     */
    private fun fromTypedError(error: AppError, retriable: Boolean) = DefaultErrorMessage(
        message = error.type.message ?: resourceService.formatString(error.type.code ?: R.string.error_message_general),
        retriable = error.isRetriable || retriable,
        visual = error.type.visual
    )
}
