package app.ble.lock

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Turns the raw response into an [ApiResult] and hands it to [callback]
 * as a successful response of [request].
 */
class ResponseCallback<T>(
    private val callback: Callback<ApiResult>,
    private val request: ResultCall<T>,
) : Callback<T> {
    /**
     * Exactly one result reaches callback for each response, always reported through Response.success.
     */
    override fun onResponse(call: Call<T>, response: Response<T>) {
        val body = response.body()
        when {
            response.isSuccessful && body != null ->
                callback.onResponse(
                    request,
                    Response.success(
                        ApiResult.Success.Data(body)
                    )
                )

            // A successful response with a null body is reported as Empty, not as an error.
            response.isSuccessful ->
                callback.onResponse(
                    request,
                    Response.success(
                        ApiResult.Success.Empty
                    )
                )

            else ->
                callback.onResponse(
                    request,
                    Response.success(
                        request.errorHandler.mapError(response)
                    )
                )
        }
    }

    /**
     * Transport failures also go to callback.onResponse as a mapped error, never to its failure method.
     */
    override fun onFailure(call: Call<T>, t: Throwable) {
        callback.onResponse(
            request,
            Response.success(request.errorHandler.mapThrowable(t))
        )
    }
}
