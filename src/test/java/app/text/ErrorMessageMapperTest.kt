/*
 * Checks how errors become messages. An HTTP error whose body is not JSON falls back to the text
 * for its status code and keeps that code. A connection failure is marked retriable even when the
 * caller passes retriable = false.
 */
package app.text

import app.platform.ResourceService
import com.squareup.moshi.Moshi
import java.net.ConnectException
import nl.dralara.R
import nl.dralara.domain.HttpErrorMessage
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class ErrorMessageMapperTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * A plain Moshi instance with no adapters added is enough here.
     */
    private val mapper = ErrorMessageMapper(ResourceService(context), Moshi.Builder().build())

    @Test
    fun unreadableErrorBodyFallsBackToTheStatusCodeText() {
        // The "not json" body cannot be parsed, so the mapper has only the 404 code to build the
        // message from.
        val exception = HttpException(Response.error<Any>(404, "not json".toResponseBody()))

        val message = mapper.toErrorMessage(exception) as HttpErrorMessage

        assertEquals(context.getString(R.string.error_message_http_not_found), message.message)
        assertEquals(404, message.httpStatusCode)
    }

    @Test
    fun connectionFailureIsAlwaysRetriable() {
        // The caller asks for not retriable, and the assertion expects the connection failure to
        // override that.
        val message = mapper.toErrorMessage(ConnectException("refused"), retriable = false)

        assertTrue(message.retriable)
    }
}
