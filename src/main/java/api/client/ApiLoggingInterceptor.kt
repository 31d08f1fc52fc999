/*
 * Wraps each OkHttp call: it gets the request, sends it down the chain, then reports the result to
 * analytics. When developer API logging is on, it also writes the request and response text to the
 * log store. Failures while getting the request or proceeding are wrapped as RequestException or
 * ResponseException, reported through handleError and rethrown. A 204 reply is handed back with
 * code 200.
 */
package api.client

import android.util.Log
import analytics.AnalyticsService
import app.config.ApiLogStore
import app.config.ApiLogType
import app.preferences.DeveloperPrefs
import nl.dralara.commons.utils.extensions.ApiCallException
import nl.dralara.commons.utils.extensions.RequestException
import nl.dralara.commons.utils.extensions.ResponseErrorCode
import nl.dralara.commons.utils.extensions.ResponseException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer

class ApiLoggingInterceptor(
    private val analyticsService: AnalyticsService,
    private val apiLogger: ApiLogStore,
    private val developerPreferencesService: DeveloperPrefs,
) : Interceptor {

    private var lastErrorMessage: String? = null

    /**
     * Successful responses go to analytics. A non-successful code is wrapped in ResponseErrorCode
     * and sent through handleError.
     */
    private fun logRequestAndResponse(
        request: Request,
        response: Response,
    ) {
        if (response.isSuccessful) {
            analyticsService.logApiResponse(request, response)
        } else {
            handleError(ResponseErrorCode(request, response))
        }

        if (developerPreferencesService.isApiLoggingEnabled()) {
            // Writes the body into a buffer and reads it as UTF-8; if writing fails, the exception
            // message is logged instead. A request without a body yields null.
            val bodyText = request.body?.let { body ->
                try {
                    Buffer().also { buffer -> body.writeTo(buffer) }.readUtf8()
                } catch (e: Exception) {
                    e.message
                }
            }

            // Example: a POST with a body logs the URL, a newline, a space and the body text. A
            // GET logs the URL alone.
            val requestBodyInfo = bodyText?.let { "\n $it" } ?: ""

            apiLogger.addLog(
                request.method,
                request.url.toString() + requestBodyInfo,
                ApiLogType.Request,
            )

            val bodyCopy = try {
                // peekBody copies at most 1024 × 1024 bytes without consuming the response, so the
                // caller can still read the full body.
                response.peekBody(1024L * 1024L).string()
            } catch (e: Exception) {
                "Error: ${e.message}"
            }

            apiLogger.addLog(
                response.code.toString() + response.message,
                bodyCopy,
                ApiLogType.Response,
            )
        }
    }

    private fun handleError(e: ApiCallException) {
        analyticsService.logApiException(e)
        if (e.isHealthCheck()) lastErrorMessage = e.getResponseBody()
    }

    /**
     * Any Throwable from later in the chain, including I/O errors, is reported and rethrown as
     * ResponseException instead of the original.
     */
    private fun proceedRequest(
        chain: Interceptor.Chain,
        request: Request,
    ): Response {
        return try {
            chain.proceed(request)
        } catch (e: Throwable) {
            val exception = ResponseException(e, request)
            handleError(exception)
            throw exception
        }
    }

    /**
     * A Throwable while obtaining the request is reported and rethrown as RequestException.
     */
    private fun Interceptor.Chain.executeRequest(): Request {
        return try {
            request()
        } catch (e: Throwable) {
            val exception = RequestException(e)
            handleError(exception)
            throw exception
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.executeRequest()

        Log.d("examplebrand_API", "--> ${request.url}")

        val response = proceedRequest(chain, request)

        // Runs only when proceed returned a response; thrown calls were already reported in
        // proceedRequest.
        logRequestAndResponse(request, response)

        // Only code 204 is rebuilt with 200; every other response is returned as it is.
        return if (response.code == 204) {
            response.newBuilder().code(200).build()
        } else {
            response
        }
    }
}
