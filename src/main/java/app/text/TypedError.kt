package app.text

import nl.dralara.services.api.model.ApiErrorVisual

/**
 * Base for error types that supply their own message or message resource.
 */
abstract class TypedError {
    open val message: String? = null
    open val code: Int? = null
    /**
     * Holds the JVM name of the concrete subclass, not of TypedError.
     */
    val typeName: String = this::class.java.name
    val visual: ApiErrorVisual = ApiErrorVisual.Error

    /**
     * The message for an exception of this type: the explicit message, else the type's own name.
     */
    fun toMessage(): String = message ?: toString()
}
