/*
 * Marks a failed API request and carries the throwable that caused it.
 */
package nl.dralara.commons.utils.extensions

class RequestException(override val cause: Throwable) :
    ApiCallException("API request failed", cause)
