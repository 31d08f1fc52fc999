package app.ble.lock

import Eq.E_2
import Eq.d_2
import Eq.f_2

/**
 * Turns the raw response into an [ApiResult] and hands it to [callback]
 * as a successful response of [request].
 */
class ResponseCallback<T>(
    private val callback: f_2<ApiResult<T>>,
    private val request: Request<T>,
) : f_2<T> {
    /**
     * Exactly one result reaches callback for each response, always reported through E_2.g.
     */
    override fun a(call: d_2<T>, response: E_2<T>) {
        val body = response.a()
        when {
            response.e() && body != null ->
                callback.a(
                    request,
                    E_2.g(
                        ApiResult.Success.Data(body)
                    )
                )

            // A successful response with a null body is reported as Empty, not as an error.
            response.e() ->
                callback.a(
                    request,
                    E_2.g(
                        ApiResult.Success.Empty
                    )
                )

            else ->
                callback.a(
                    request,
                    E_2.g(
                        request.mapper.map(response = response)
                    )
                )
        }
    }

    /**
     * Transport failures also go to callback.a as a mapped error, never to its failure method.
     */
    override fun b(call: d_2<T>, t: Throwable) {
        callback.a(
            request,
            E_2.g(request.mapper.mapError(t))
        )
    }
}
