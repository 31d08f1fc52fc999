package app.ble.lock

import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The SDK backend's call as ResultCallAdapter hands it to Retrofit: its response, or its failure,
 * comes back as an [ApiResult] (through [ResponseCallback], errors mapped by [errorHandler]).
 */
class ResultCall<T>(private val call: Call<T>, val errorHandler: ErrorMapper) : Call<ApiResult> {
    override fun enqueue(callback: Callback<ApiResult>) = call.enqueue(ResponseCallback(callback, this))

    override fun execute(): Response<ApiResult> =
        throw UnsupportedOperationException(ResultCall::class.java.simpleName.plus(" doesn't support execute"))

    override fun clone(): Call<ApiResult> = ResultCall(call.clone(), errorHandler)

    override fun isExecuted(): Boolean = call.isExecuted

    override fun isCanceled(): Boolean = call.isCanceled

    override fun cancel() = call.cancel()

    override fun request(): Request = call.request()

    override fun timeout(): Timeout = call.timeout()
}
