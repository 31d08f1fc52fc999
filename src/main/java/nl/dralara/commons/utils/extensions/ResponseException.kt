/*
 * Wraps a response failure's cause and request, without keeping the response.
 */
package nl.dralara.commons.utils.extensions

import okhttp3.Request

class ResponseException(override val cause: Throwable, request: Request) :
    ApiCallException("API response failed", cause, request)
