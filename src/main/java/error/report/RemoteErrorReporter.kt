/*
 * Sends an error type and message to the ConsentUrls.ErrorReport endpoint on a background thread.
 * Any failure is discarded, so callers neither wait nor see exceptions.
 */
package error.report

import ao.ConsentUrls
import ao.HttpClient
import ao.UrlBuilder
import java.io.IOException

class RemoteErrorReporter(private val networkDataRequester: HttpClient) {

  fun report(
    type: ErrorType,
    message: String,
  ) {
    // Every report starts its own new thread, with no pooling or queueing.
    Thread { postError(type, message, this@RemoteErrorReporter) }.start()
  }

  @Throws(IOException::class)
  private fun sendRequest(data: Map<String, String>): String {
    val url = UrlBuilder.build(ConsentUrls.ErrorReport, data)
    return networkDataRequester.fetch(url)
  }

  private fun sendSafely(data: Map<String, String>): Unit {
    try {
      sendRequest(data)
    } catch (exception: Exception) {
      // we can't do anything about it here
    }
  }

  companion object {
    private fun postError(
      type: ErrorType,
      message: String,
      reporter: RemoteErrorReporter,
    ) {
      // The map entries become the request parameters passed to UrlBuilder.
      val data = mapOf<String, String>("type" to type.value, "error" to message)

      reporter.sendSafely(data)
    }
  }
}
