/*
 * ErrorMessage variant that also records an HTTP status code.
 */
package nl.dralara.domain

import nl.dralara.services.api.model.ApiErrorType
import nl.dralara.services.api.model.ApiErrorVisual

/**
 * errorType defaults to ApiErrorType.Unknown and the retry and action fields to null, so callers
 * must give only message, retriable, visual and httpStatusCode.
 */
data class HttpErrorMessage(
    override val message: String,
    override val retriable: Boolean,
    override val visual: ApiErrorVisual,
    override val errorType: ApiErrorType = ApiErrorType.Unknown,
    val httpStatusCode: Int,
    override val retryText: Int? = null,
    override val retryIcon: Int? = null,
    override val actionText: Int? = null,
    override val actionIcon: Int? = null,
) : ErrorMessage()
