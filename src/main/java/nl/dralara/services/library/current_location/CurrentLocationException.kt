/*
 * Carries a CurrentLocationError as an AppError whose message is its typeName; not retriable
 * unless flagged.
 */
package nl.dralara.services.library.current_location

import app.text.AppError

class CurrentLocationException(
    reason: CurrentLocationError,
    cause: Throwable? = null,
    private val retriable: Boolean = false,
) : Exception(reason.typeName, cause), AppError {
    override val type: CurrentLocationError = reason

    override val isRetriable: Boolean
        get() = retriable
}
