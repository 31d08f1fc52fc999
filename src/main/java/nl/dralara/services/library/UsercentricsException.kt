/*
 * Wraps a UsercentricsFailure as an AppError whose message comes from the failure, retriable by
 * default.
 */
package nl.dralara.services.library

import analytics.UsercentricsFailure
import app.text.AppError

class UsercentricsException(
    override val type: UsercentricsFailure,
    cause: Throwable? = null,
    override val isRetriable: Boolean = true,
) : Exception(type.toMessage(), cause), AppError
