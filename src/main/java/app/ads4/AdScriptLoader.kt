/*
 * Fetches a script text over HTTPS on a background executor and hands the outcome to a callback
 * through a handler. loadScript queues fetchScript on the executor. fetchScript builds the URL,
 * calls the requester, and wraps either the returned text or any thrown exception in a Result.
 * postResult then posts notifyCallback to resultHandler, so the callback never runs on the
 * executor thread.
 */
package app.ads4

import app.api.HttpClient
import android.net.Uri
import android.os.Handler
import app.consent.BackgroundExecutor
import app.consent.MainHandler
import java.net.URL
import java.util.concurrent.Executor

class AdScriptLoader(
    private val appName: String,
    private val networkDataRequester: HttpClient = HttpClient,
    private val executor: Executor = BackgroundExecutor.instance.executor,
    private val resultHandler: Handler = MainHandler.instance.handler
) {
    fun loadScript(callback: (Result<String?>) -> Unit) {
        executor.execute {
            fetchScript(callback)
        }
    }

    private fun fetchScript(callback: (Result<String?>) -> Unit) {
        try {
            // A failure while building the URL or fetching lands in the catch and is delivered as
            // a failure, so no exception escapes on the executor thread.
            postResult(Result.success(networkDataRequester.fetch(buildScriptUrl())), callback)
        } catch (e: Exception) {
            postResult(Result.failure(e), callback)
        }
    }

    private fun buildScriptUrl(): URL {
        return Uri.Builder()
            .scheme("https")
            .authority("cdn.optoutadvertising.com")
            .appendPath("sdk")
            .appendPath("android.js")
            .appendQueryParameter("v", "${System.currentTimeMillis()}")
            .appendQueryParameter("app", appName)
            .build()
            .toString()
            .let { URL(it) }
    }

    private fun postResult(
        result: Result<String?>,
        callback: (Result<String?>) -> Unit
    ) {
        resultHandler.post { notifyCallback(callback, result) }
    }

    private fun notifyCallback(
        callback: (Result<String?>) -> Unit,
        result: Result<String?>
    ) {
        callback(result)
    }
}
