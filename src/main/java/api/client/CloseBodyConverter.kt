/*
 * Closes the response body and returns Unit, discarding its content.
 */
package api.client

import okhttp3.ResponseBody
import retrofit2.Converter

object CloseBodyConverter : Converter<ResponseBody, Unit> {

    override fun convert(value: ResponseBody) {
        value.close()
    }
}
