/*
 * Exception that carries its typed error and takes that type's message, with an optional cause.
 */
package nl.dralara.services

import errors.TypedError

class SelmemexException(override val type: SelmemexErrorType, cause: Throwable? = null) :
    Exception(type.message, cause), TypedError
