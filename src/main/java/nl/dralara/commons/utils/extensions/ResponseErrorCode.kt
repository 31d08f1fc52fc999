/*
 * Reports a failing API response's status code, keeping both request and response.
 */
package nl.dralara.commons.utils.extensions

import okhttp3.Request
import okhttp3.Response

class ResponseErrorCode(request: Request, response: Response) :
    ApiCallException("API response error: ${response.code}", null, request, response)
