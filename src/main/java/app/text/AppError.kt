package app.text

import nl.dralara.domain.ErrorMessage

/**
 * An exception that carries its own error type and says whether the user may retry.
 */
interface AppError {
    val type: TypedError
    val isRetriable: Boolean
}

/**
 * The message for an error; an [AppError] decides by itself whether it may be retried.
 */
fun ErrorMessageMapper.errorMessage(appError: Throwable): ErrorMessage =
    toErrorMessage(appError, retriable = (appError as? AppError)?.isRetriable ?: false)
