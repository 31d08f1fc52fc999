/*
 * Holds one error's message, retry flag and visual as an ErrorMessage, with errorType defaulting
 * to Unknown and the optional retry and action values to null.
 */
package nl.dralara.domain

import nl.dralara.services.api.model.ApiErrorType
import nl.dralara.services.api.model.ApiErrorVisual

data class DefaultErrorMessage(
    override val message: String,
    override val retriable: Boolean,
    override val visual: ApiErrorVisual,
    override val errorType: ApiErrorType = ApiErrorType.Unknown,
    override val retryText: Int? = null,
    override val retryIcon: Int? = null,
    override val actionText: Int? = null,
    override val actionIcon: Int? = null
) : ErrorMessage()
