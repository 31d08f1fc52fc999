/*
 * Sealed base for errors shown in the app: a message, a retriable flag, a visual and a type, plus
 * nullable Int values for retry and action text and icons.
 */
package nl.dralara.domain

import nl.dralara.services.api.model.ApiErrorType
import nl.dralara.services.api.model.ApiErrorVisual

sealed class ErrorMessage {
    abstract val message: String
    abstract val retriable: Boolean
    abstract val visual: ApiErrorVisual
    abstract val errorType: ApiErrorType
    abstract val retryText: Int?
    abstract val retryIcon: Int?
    abstract val actionText: Int?
    abstract val actionIcon: Int?
}
